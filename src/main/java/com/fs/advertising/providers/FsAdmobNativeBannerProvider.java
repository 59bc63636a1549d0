/*
 * Renders a loaded AdMob native ad into a caller's ViewGroup as a banner, reusing the native
 * provider's loading and status handling. Unlike the parent's view rendering it binds only
 * headline, body, call-to-action, icon and advertiser, with no media, price or store views. The
 * status moves from LOADED to OPENING while the layout is inflated and filled, then to OPENED once
 * the view is attached and the ad bound.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class FsAdmobNativeBannerProvider extends FsAdmobNativeProvider {
    /**
     * Key for an int layout resource in the present extras; that layout must inflate to a
     * UnifiedNativeAdView holding the ids looked up below.
     */
    public static String LAYOUT_ID = "admob_layout_id";

    public FsAdmobNativeBannerProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, context, place, unit);
    }

    @Override
    public void present(ViewGroup viewGroup, Bundle extras) {
        if(getStatus() != ProviderStatus.LOADED) return;
        setStatus(ProviderStatus.OPENING);
        // A missing key reads as 0, so null extras and an absent LAYOUT_ID both fall back to the
        // fullscreen native layout.
        int layoutId = extras != null ? extras.getInt(LAYOUT_ID) : 0;
        if(layoutId == 0) layoutId = R.layout.view_ad_admob_native_fullscreen;
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        UnifiedNativeAd nativeAd = getAd();
        Button btnCallToAction = adView.findViewById(R.id.btnCallToAction);
        ImageView ivIcon = adView.findViewById(R.id.ivIcon);
        TextView tvTitle = adView.findViewById(R.id.tvTitle);
        TextView tvBody = adView.findViewById(R.id.tvBody);
        TextView tvSponsored = adView.findViewById(R.id.tvSponsored);
        adView.setHeadlineView(tvTitle);
        adView.setBodyView(tvBody);
        adView.setCallToActionView(btnCallToAction);
        adView.setIconView(ivIcon);
        adView.setAdvertiserView(tvSponsored);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing body is hidden with INVISIBLE and keeps its space, while a missing icon uses
        // GONE and collapses.
        if(nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if(nativeAd.getCallToAction() != null) {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if(nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        if(nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        viewGroup.addView(adView);
        // setNativeAd registers the ad with the asset views assigned above, so those setters must
        // run first.
        adView.setNativeAd(nativeAd);
        setStatus(ProviderStatus.OPENED);
    }
}
