/*
 * Drives one MoPub native ad. load() requests it; onNativeLoad keeps the returned ad and marks
 * LOADED, and onNativeFail logs and marks FAILED. Presenting takes two steps:
 * present(FsAdActivity) asks the activity to open the native ad screen with this provider, and
 * that screen calls present(ViewGroup) with its container. The second step inflates a layout,
 * fills it from the ad, registers the clickable views and moves from OPENING to OPENED. Clicks
 * come back through onClick as CLICKED.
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
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

import java.util.ArrayList;

/**
 * Wraps a MoPub native ad, using the unit's block id as the ad unit id.
 */
public class FsMoPubNativeProvider extends FsAdProvider
        implements MoPubNative.MoPubNativeNetworkListener, NativeAd.MoPubNativeEventListener {

    /**
     * Bundle key for a custom layout id; a missing key or 0 selects the default fullscreen layout.
     */
    public static String LAYOUT_ID = "mopub_layout_id";

    /**
     * Built in the constructor; it makes requests for this unit and reports to this provider.
     */
    private MoPubNative mMoPubNative;
    /**
     * Null until onNativeLoad. present(ViewGroup) reads it only after the LOADED check.
     */
    private NativeAd mNativeAd;

    public FsMoPubNativeProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);

        mMoPubNative = new MoPubNative(context, unit.getBlockId(), this);
    }

    @Override
    public void load() {
        setStatus(ProviderStatus.LOADING);
        mMoPubNative.makeRequest();
    }

    @Override
    public void present(FsAdActivity activity, Bundle params) {
        if (getStatus() != ProviderStatus.LOADED) return;
        // Status stays LOADED here. OPENING is set only when the screen calls present(ViewGroup).
        activity.presentNativeAd(getPlace(), getUnit(), this, params);
    }

    @Override
    public void present(ViewGroup layout, Bundle params) {
        if (getStatus() != ProviderStatus.LOADED) return;
        setStatus(ProviderStatus.OPENING);

        // Bundle.getInt gives 0 for a missing key, so null params, an absent key and an explicit 0
        // all select the default layout.
        int layoutId = params != null ? params.getInt(LAYOUT_ID) : 0;
        if (layoutId == 0) layoutId = R.layout.view_ad_mopub_native_fullscreen;

        // The layout is inflated without attaching and then added, so the view takes its layout
        // params from the container.
        View nativeAdLayout = LayoutInflater.from(layout.getContext()).inflate(layoutId, layout, false);
        layout.addView(nativeAdLayout);

        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.tvTitle);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.tvBody);
        ImageView nativeAdIcon = nativeAdLayout.findViewById(R.id.ivIcon);
        ImageView nativeAdImage = nativeAdLayout.findViewById(R.id.ivImage);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.btnCallToAction);

        // A missing part hides only its own view; the button keeps the layout's text.
        if (mNativeAd.getTitle() != null) {
            nativeAdTitle.setText(mNativeAd.getTitle());
        } else {
            nativeAdTitle.setVisibility(View.GONE);
        }

        if (mNativeAd.getText() != null) {
            nativeAdBody.setText(mNativeAd.getText());
        } else {
            nativeAdBody.setVisibility(View.GONE);
        }

        if (mNativeAd.getIconImage() != null) {
            nativeAdIcon.setImageBitmap(mNativeAd.getIconImage());
        } else {
            nativeAdIcon.setVisibility(View.GONE);
        }

        if (mNativeAd.getMainImage() != null) {
            nativeAdImage.setImageBitmap(mNativeAd.getMainImage());
        } else {
            nativeAdImage.setVisibility(View.GONE);
        }

        if (mNativeAd.getCallToAction() != null) {
            nativeAdCallToAction.setText(mNativeAd.getCallToAction());
        }

        // Hidden views stay in the list, so every part, shown or not, is registered as clickable.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdImage);

        mNativeAd.prepare(nativeAdLayout, clickableViews);

        // OPENED is set only once the views are filled and handed to the ad.
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public ProviderType getType() {
        return ProviderType.MoPubNative;
    }

    /**
     * Null before a successful load.
     */
    public NativeAd getMoPubAd() {
        return mNativeAd;
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        // The ad is stored and its event listener set before LOADED. A present() triggered by the
        // status change then finds the ad ready, and clicks reach onClick.
        mNativeAd = nativeAd;
        mNativeAd.setMoPubNativeEventListener(this);
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        mAd.writeLog(
                getPlace().getLogName(),
                "MoPub Native onNativeFail",
                String.format("Error: %s", errorCode));
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onClick(View view) {
        setStatus(ProviderStatus.CLICKED);
    }
}
