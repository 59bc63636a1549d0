// Stand-in for the Google Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

/**
 * A native ad whose texts name its ad unit id, with a solid-colour icon and image and no video.
 */
public class UnifiedNativeAd {
    private final String adUnitId;
    private final AdListener adListener;
    private final NativeAd.Image icon;
    private final Drawable image;
    private final VideoController videoController = new VideoController();

    /**
     * Made by the stand-in AdLoader; clicks on a bound ad go to its AdListener.
     */
    public UnifiedNativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        this.icon = new NativeAd.Image(solid("#43A047", 64, 64));
        this.image = solid("#1E88E5", 320, 180);
    }

    private static Drawable solid(String color, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setSize(width, height);
        return drawable;
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "Body " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public String getAdvertiser() {
        return "Advertiser " + adUnitId;
    }

    public String getPrice() {
        return "Price " + adUnitId;
    }

    public String getStore() {
        return "Store " + adUnitId;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    Drawable getImage() {
        return image;
    }

    void reportClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
