// Stand-in for the Facebook Audience Network SDK, used because the real SDK cannot load ads here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Fullscreen ad. loadAd() with a non-empty placement id reports onAdLoaded, with an empty one
 * onError. show() on a loaded ad reports what a user who views and closes it causes:
 * onInterstitialDisplayed, onLoggingImpression, then onInterstitialDismissed. Callbacks are posted
 * on the main looper.
 */
public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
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
                listener.onAdLoaded(InterstitialAd.this);
            } else {
                listener.onError(InterstitialAd.this, new AdError("Placement id is empty"));
            }
        });
    }

    /**
     * Returns false and does nothing unless an ad is loaded; a loaded ad is shown once.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(InterstitialAd.this);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(InterstitialAd.this);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }
}
