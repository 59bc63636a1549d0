// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;

/**
 * Rewarded ad. A load with a block id reports onAdLoaded, an empty block id onAdFailedToLoad.
 * show() on a loaded ad reports what a user who watches it to the end and closes it causes:
 * onAdShown, onRewarded, then onAdDismissed. All callbacks are posted on the main looper.
 */
public class RewardedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String blockId;
    private RewardedAdEventListener listener;
    private boolean loaded;

    public RewardedAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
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
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new AdRequestError(1, "Block id is empty"));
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
                listener.onAdShown();
                listener.onRewarded(new Reward(1, "reward"));
                listener.onAdDismissed();
            }
        });
    }
}
