// Stand-in for the MoPub SDK, used because the real SDK cannot load ads here.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Fullscreen ad for one ad unit. load() with a non-empty ad unit id reports onInterstitialLoaded,
 * with an empty one onInterstitialFailed. show() on a loaded ad reports what a user who views and
 * closes it causes: onInterstitialShown, then onInterstitialDismissed. Callbacks are posted on the
 * main looper.
 */
public class MoPubInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = adUnitId != null && !adUnitId.isEmpty();
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onInterstitialLoaded(MoPubInterstitial.this);
            } else {
                listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
            }
        });
    }

    /**
     * Returns false and does nothing unless an ad is loaded; a loaded ad is shown once.
     */
    public boolean show() {
        if (!ready) {
            return false;
        }
        ready = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialShown(MoPubInterstitial.this);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialDismissed(MoPubInterstitial.this);
            }
        });
        return true;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
