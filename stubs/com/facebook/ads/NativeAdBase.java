// Stand-in for the Facebook Audience Network SDK, used because the real SDK cannot load ads here.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * What native and native banner ads share. loadAd() with a non-empty placement id reports
 * onAdLoaded, with an empty one onError. downloadMedia() on a loaded ad makes its images and
 * reports onMediaDownloaded. The texts are null until the ad is loaded. Callbacks are posted on the
 * main looper.
 */
public abstract class NativeAdBase implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    private Bitmap icon;
    private Bitmap image;

    public NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        handler.post(() -> {
            loaded = placementId != null && !placementId.isEmpty();
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded(NativeAdBase.this);
            } else {
                listener.onError(NativeAdBase.this, new AdError("Placement id is empty"));
            }
        });
    }

    /**
     * Does nothing unless an ad is loaded.
     */
    public void downloadMedia() {
        if (!loaded) {
            return;
        }
        handler.post(() -> {
            icon = solidBitmap(48, 48, Color.rgb(0x19, 0x76, 0xD2));
            image = solidBitmap(160, 90, Color.rgb(0x38, 0x8E, 0x3C));
            if (listener != null) {
                listener.onMediaDownloaded(NativeAdBase.this);
            }
        });
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdvertiserName() {
        return loaded ? "Ad " + placementId : null;
    }

    public String getAdBodyText() {
        return loaded ? "Body " + placementId : null;
    }

    public String getSponsoredTranslation() {
        return loaded ? "Ad" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Social " + placementId : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    /**
     * Puts the icon in iconView and the main image in mediaView (either may be null), and makes each
     * clickable view report onAdClicked.
     */
    protected void bindViews(MediaView mediaView, ImageView iconView, List<View> clickableViews) {
        if (mediaView != null) {
            mediaView.setImageBitmap(image);
        }
        if (iconView != null) {
            iconView.setImageBitmap(icon);
        }
        if (clickableViews == null) {
            return;
        }
        for (View view : clickableViews) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(NativeAdBase.this);
                }
            });
        }
    }

    private static Bitmap solidBitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
