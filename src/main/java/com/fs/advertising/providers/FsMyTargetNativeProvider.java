/*
 * Wraps a myTarget native ad as an FsAdProvider and maps its listener callbacks onto
 * ProviderStatus values. The constructor parses the unit's block id as an integer slot id and
 * turns on automatic image loading, and onLoad marks the ad LOADED. Presenting into a ViewGroup
 * inflates a layout, copies the banner's fields into it, hides views whose data is missing and
 * registers the clickable views with the SDK. Presenting with an activity hands the provider to
 * the activity instead. Clicks become CLICKED and a completed video becomes REWARDED.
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
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.R;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.ArrayList;

public class FsMyTargetNativeProvider extends FsAdProvider implements NativeAd.NativeAdListener {

    /**
     * Bundle key for a custom layout resource id passed to present. That layout must contain the
     * same view ids as the default one, or the lookups below return null.
     */
    public static String LAYOUT_ID = "mytarget_layout_id";

    private NativeAd mMyTargetAd;
    private NativePromoBanner mNativePromoBanner;

    public FsMyTargetNativeProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);

        // Integer.valueOf throws NumberFormatException when the block id is not a decimal number,
        // and nothing here catches it.
        mMyTargetAd = new NativeAd(Integer.valueOf(unit.getBlockId()), context);
        mMyTargetAd.setListener(this);
        mMyTargetAd.setAutoLoadImages(true);
    }

    @Override
    public void load() {
        // The LOADING status set here is replaced by onLoad or onNoAd.
        mMyTargetAd.load();
        setStatus(ProviderStatus.LOADING);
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

        int layoutId = params != null ? params.getInt(LAYOUT_ID) : 0;
        if (layoutId == 0) layoutId = R.layout.view_ad_mytarget_native_fullscreen;

        View nativeAdLayout = LayoutInflater.from(layout.getContext()).inflate(layoutId, layout, false);
        layout.addView(nativeAdLayout);

        NativeAd ad = getMyTargetAd();
        // The banner is read from the SDK ad when present runs, not from mNativePromoBanner.
        NativePromoBanner banner = ad.getBanner();

        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.tvTitle);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.tvBody);
        ImageView nativeAdMedia = nativeAdLayout.findViewById(R.id.ivImage);
        ImageView nativeAdIcon = nativeAdLayout.findViewById(R.id.ivIcon);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.tvSponsored);
        TextView nativeAdAge = nativeAdLayout.findViewById(R.id.tvAge);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.btnCallToAction);

        // A null banner or null image throws NullPointerException here, and the catch hides that
        // view. Because each field has its own try block, the remaining fields are still filled.
        try {
            nativeAdMedia.setImageBitmap(banner.getImage().getBitmap());
        } catch (NullPointerException ignored) {
            nativeAdMedia.setVisibility(View.GONE);
        }

        try {
            nativeAdTitle.setText(banner.getTitle());
        } catch (NullPointerException ignored) {
            nativeAdTitle.setVisibility(View.GONE);
        }

        try {
            nativeAdBody.setText(banner.getDescription());
        } catch (NullPointerException ignored) {
            nativeAdBody.setVisibility(View.GONE);
        }

        try {
            nativeAdIcon.setImageBitmap(banner.getIcon().getBitmap());
        } catch (NullPointerException ignored) {
            nativeAdIcon.setVisibility(View.GONE);
        }

        // If this fails, the sponsored label stays visible with its layout text.
        try {
            sponsoredLabel.setText(banner.getAdvertisingLabel());
        } catch (NullPointerException ignored) {
        }

        try {
            nativeAdAge.setText(banner.getAgeRestrictions());
        } catch (NullPointerException ignored) {
            nativeAdAge.setVisibility(View.GONE);
        }

        // Every content view except the sponsored and age labels is registered as clickable.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdIcon);

        ad.registerView(nativeAdLayout, clickableViews);

        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public ProviderType getType() {
        return ProviderType.MyTargetNative;
    }

    public NativeAd getMyTargetAd() {
        return mMyTargetAd;
    }

    public NativePromoBanner getMyTargetBanner() { return mNativePromoBanner; }

    @Override
    public void onLoad(NativePromoBanner nativePromoBanner, NativeAd nativeAd) {
        // Stored for callers of getMyTargetBanner.
        mNativePromoBanner = nativePromoBanner;
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onNoAd(String reason, NativeAd nativeAd) {
        mAd.writeLog(
                getPlace().getLogName(),
                "MT Native onNoAd",
                String.format("Error: %s", reason));

        setStatus(ProviderStatus.FAILED);
    }

    /**
     * Show events and video play and pause events leave the status unchanged.
     */
    @Override
    public void onShow(NativeAd nativeAd) {}

    @Override
    public void onVideoPlay(NativeAd nativeAd) {}

    @Override
    public void onVideoPause(NativeAd nativeAd) {}

    /**
     * A finished video is what this provider reports as REWARDED.
     */
    @Override
    public void onVideoComplete(NativeAd nativeAd) {
        setStatus(ProviderStatus.REWARDED);
    }

    @Override
    public void onClick(NativeAd nativeAd) {
        setStatus(ProviderStatus.CLICKED);
    }
}
