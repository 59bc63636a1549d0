// Stand-in for the myTarget SDK, used because the real SDK cannot load ads here.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Fullscreen ad for one slot. load() with a slot id above 0 reports onLoad, a slot id of 0 or less
 * onNoAd. show() on a loaded ad reports what a user who views and closes it causes: onDisplay,
 * then onDismiss. Callbacks are posted on the main looper.
 */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int slotId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            loaded = slotId > 0;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onLoad(InterstitialAd.this);
            } else {
                listener.onNoAd("No ad for slot " + slotId, InterstitialAd.this);
            }
        });
    }

    /**
     * Does nothing unless an ad is loaded; a loaded ad is shown once.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onDisplay(InterstitialAd.this);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onDismiss(InterstitialAd.this);
            }
        });
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);
    }
}
