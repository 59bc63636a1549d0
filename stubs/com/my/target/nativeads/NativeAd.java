// Stand-in for the myTarget SDK, used because the real SDK cannot load ads here.
package com.my.target.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.my.target.nativeads.banners.ImageData;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.List;

/**
 * Native ad for one slot. load() with a slot id above 0 reports onLoad with a banner made from the
 * slot id; a slot id of 0 or less reports onNoAd. Callbacks are posted on the main looper.
 */
public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int slotId;
    private NativeAdListener listener;
    private boolean autoLoadImages = true;
    private NativePromoBanner banner;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * When false, the banner's images come without bitmaps.
     */
    public void setAutoLoadImages(boolean autoLoadImages) {
        this.autoLoadImages = autoLoadImages;
    }

    public void load() {
        final boolean withImages = autoLoadImages;
        handler.post(() -> {
            if (slotId <= 0) {
                if (listener != null) {
                    listener.onNoAd("No ad for slot " + slotId, NativeAd.this);
                }
                return;
            }
            banner = new NativePromoBanner(
                    "Ad " + slotId,
                    "Body " + slotId,
                    "Open",
                    "Ad",
                    "18+",
                    ImageData.solid(48, 48, Color.rgb(0x19, 0x76, 0xD2), withImages),
                    ImageData.solid(160, 90, Color.rgb(0x38, 0x8E, 0x3C), withImages));
            if (listener != null) {
                listener.onLoad(banner, NativeAd.this);
            }
        });
    }

    /**
     * The loaded banner, or null before onLoad.
     */
    public NativePromoBanner getBanner() {
        return banner;
    }

    /**
     * Makes each of the given views report a click through onClick. The ad view itself is not made
     * clickable unless it is in the list; registering again just sets the listeners again.
     */
    public void registerView(View adView, List<View> clickableViews) {
        if (clickableViews == null) {
            return;
        }
        for (View view : clickableViews) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(NativeAd.this);
                }
            });
        }
    }

    public interface NativeAdListener {
        void onLoad(NativePromoBanner banner, NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onShow(NativeAd ad);

        void onVideoPlay(NativeAd ad);

        void onVideoPause(NativeAd ad);

        void onVideoComplete(NativeAd ad);

        void onClick(NativeAd ad);
    }
}
