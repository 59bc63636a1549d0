/*
 * Wraps a Facebook native banner ad and renders it into an inflated layout. Loading has two
 * stages: load sets LOADING, onAdLoaded starts the media download, and onMediaDownloaded marks
 * LOADED only while the status is still LOADING, so a status set in between is not overwritten.
 * present(activity) hands this provider to the activity's native presentation. present(ViewGroup)
 * fills the layout and registers it for clicks.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.R;

import java.util.ArrayList;
import java.util.List;

public class FsFacebookNativeBannerProvider extends FsAdProvider implements NativeAdListener {

    private NativeBannerAd nativeAd;
    /**
     * Bundle key whose int value picks the layout resource used by present(ViewGroup).
     */
    public static String LAYOUT_ID = "facebook_layout_id";

    public FsFacebookNativeBannerProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);

        // If construction throws, status becomes FAILED and nativeAd stays null. A later load()
        // then throws on it, is caught, and sets FAILED again.
        try {
            nativeAd = new NativeBannerAd(context, unit.getBlockId());
            nativeAd.setAdListener(this);
        } catch (Throwable e) {
            setStatus(ProviderStatus.FAILED);
        }
    }

    @Override
    public void load() {
        try {
            setStatus(ProviderStatus.LOADING);
            nativeAd.loadAd();
        } catch (Throwable e) {
            setStatus(ProviderStatus.FAILED);
        }
    }

    @Override
    public void present(FsAdActivity activity, Bundle data) {
        if (getStatus() != ProviderStatus.LOADED) return;
        activity.presentNativeAd(getPlace(), getUnit(), this, data);
    }

    @Override
    public ProviderType getType() {
        return ProviderType.FacebookNativeBanner;
    }

    @Override
    public void present(ViewGroup parentView, Bundle data) {
        if (getStatus() != ProviderStatus.LOADED) return;

        setStatus(ProviderStatus.OPENING);

        // Bundle.getInt returns 0 for a missing key, so null data, an absent key or an explicit 0
        // all fall back to the default layout. Any layout chosen must have a NativeAdLayout root
        // and the ids looked up below.
        int layoutId = 0;
        if (data != null) {
            layoutId = data.getInt(LAYOUT_ID);
        }
        if (layoutId == 0) {
            layoutId = R.layout.view_ad_facebook_native_96;
        }

        NativeAdLayout root = (NativeAdLayout) LayoutInflater.from(parentView.getContext()).inflate(layoutId, parentView, false);
        parentView.addView(root);

        final Button actionButton = root.findViewById(R.id.btnCallToAction);
        final ImageView icon = root.findViewById(R.id.ivFavicon);
        final TextView title = root.findViewById(R.id.tvTitle);
        final TextView body = root.findViewById(R.id.tvBody);
        final TextView sponsoredLabel = root.findViewById(R.id.tvSponsored);
        final LinearLayout adChoicesContainer = root.findViewById(R.id.adChoisesView);

        title.setText(nativeAd.getAdvertiserName());
        body.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Without a call to action, the button keeps the text from its layout.
        if (nativeAd.hasCallToAction()) {
            actionButton.setText(nativeAd.getAdCallToAction());
        }

        // The ad options view goes into the adChoisesView container of the inflated root.
        AdOptionsView adOptionsView = new AdOptionsView(parentView.getContext(), nativeAd, root);
        adChoicesContainer.addView(adOptionsView);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(root);
        clickableViews.add(icon); 
        clickableViews.add(title); 
        clickableViews.add(body);
        clickableViews.add(actionButton);
        // The icon is passed as the ad's icon view, and the root plus four of its children are
        // registered as clickable.
        nativeAd.registerViewForInteraction(root, icon, clickableViews);

        // OPENED is set directly after registration rather than from an SDK callback.
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        if (getStatus() == ProviderStatus.LOADING) {
            setStatus(ProviderStatus.LOADED);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        mAd.writeLog(getPlace().getLogName(), "FB Native onError", String.format("Error: %s", error.getErrorMessage()));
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
