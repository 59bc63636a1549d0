/*
 * Wraps a Facebook Audience Network native ad as an FsAdProvider and turns SDK callbacks into
 * ProviderStatus changes. Loading runs in three steps: load, then onAdLoaded, which starts the
 * media download, then onMediaDownloaded, which marks the ad LOADED. Only a LOADED ad can be
 * presented. present with an activity passes the provider to the activity, while present with a
 * ViewGroup inflates a layout, fills it from the NativeAd and registers it for interaction. Clicks
 * and impressions reported by the SDK then move the status to CLICKED and REWARDED.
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Фсков реализация провайдера объявлений Facebook
 */
public class FsFacebookNativeProvider extends FsAdProvider implements NativeAdListener {

    /**
     * Null if the constructor failed; load then throws inside its try, and the status is set to
     * FAILED again.
     */
    NativeAd nativeAd;

    public FsFacebookNativeProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);

        // Creating the SDK ad can throw; any Throwable leaves the provider FAILED instead of
        // reaching the caller.
        try {
            nativeAd = new NativeAd(context, unit.getBlockId());
            nativeAd.setAdListener(this);
        } catch (Throwable t) {
            setStatus(ProviderStatus.FAILED);
        }
    }

    @Override
    public void load() {
        try {
            setStatus(ProviderStatus.LOADING);
            nativeAd.loadAd();
        } catch (Throwable t) {
            setStatus(ProviderStatus.FAILED);
        }
    }

    @Override
    public void present(FsAdActivity activity, Bundle params) {
        if (getStatus() != ProviderStatus.LOADED) return;
        activity.presentNativeAd(getPlace(), getUnit(), this, params);
    }

    @Override
    public void present(ViewGroup layout, Bundle params) {
        if (getStatus() != ProviderStatus.LOADED) return;
        setStatus(ProviderStatus.OPENING);

        // Bundle.getInt returns 0 for a missing key, so absent or null params both fall back to
        // the fullscreen layout. The key constant is shared with FsFacebookNativeBannerProvider.
        int layoutId = params != null ? params.getInt(FsFacebookNativeBannerProvider.LAYOUT_ID) : 0;
        if (layoutId == 0) layoutId = R.layout.view_ad_facebook_native_fullscreen;

        // The inflated root is cast to NativeAdLayout, so a custom layout must use that root and
        // contain every id looked up below. Inflating with attachToRoot false and then calling
        // addView attaches the layout exactly once.
        NativeAdLayout nativeAdLayout = (NativeAdLayout)LayoutInflater.from(layout.getContext()).inflate(layoutId, layout, false);
        layout.addView(nativeAdLayout);

        MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.fbMediaView);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.btnFbCallToAction);
        ImageView nativeAdIcon = nativeAdLayout.findViewById(R.id.fbSmallImage);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.fbAdTitle);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.fbAdText);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.fbAdSocialContext);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.fbAdMarker);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

        // Without a call to action, the button keeps whatever text the layout gives it.
        if (nativeAd.hasCallToAction()) {
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        }

        AdOptionsView adOptionsView = new AdOptionsView(layout.getContext(), nativeAd, nativeAdLayout);
        nativeAdLayout.addView(adOptionsView);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);

        // Only the call-to-action button is registered as clickable; the media and icon views are
        // handed to the SDK, which fills them.
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);

        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public ProviderType getType() {
        return ProviderType.FacebookNative;
    }

    public NativeAd getAd() {
        return nativeAd;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // The LOADING check stops a late media callback from overwriting a status set in the
        // meantime, for example FAILED from onError.
        if (getStatus() == ProviderStatus.LOADING) setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        mAd.writeLog(
                getPlace().getLogName(),
                "FB Native onError",
                String.format("Error: %s", adError.getErrorMessage()));

        // Ad error callback
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        nativeAd.downloadMedia();
    }

    @Override
    public void onAdClicked(Ad ad) {
        setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        setStatus(ProviderStatus.REWARDED);
    }
}
