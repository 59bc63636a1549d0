// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Interstitial ad. A load with a block id reports onInterstitialLoaded, an empty block id
 * onInterstitialFailedToLoad. show() on a loaded ad reports what a user who views and closes it
 * causes: onInterstitialShown, then onInterstitialDismissed. All callbacks are posted on the main
 * looper.
 */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String blockId;
    private InterstitialEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setInterstitialEventListener(InterstitialEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final String id = blockId;
        handler.post(() -> {
            loaded = id != null && !id.isEmpty();
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onInterstitialLoaded();
            } else {
                listener.onInterstitialFailedToLoad(new AdRequestError(1, "Block id is empty"));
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
                listener.onInterstitialShown();
                listener.onInterstitialDismissed();
            }
        });
    }
}
