// Stand-in for the myTarget SDK, used because the real SDK cannot load ads here.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Rewarded fullscreen ad for one slot. load() with a slot id above 0 reports onLoad, a slot id of 0
 * or less onNoAd. show() on a loaded ad reports what a user who watches it to the end and closes it
 * causes: onDisplay, onReward, then onDismiss. Callbacks are posted on the main looper.
 */
public class RewardedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int slotId;
    private RewardedAdListener listener;
    private boolean loaded;

    public RewardedAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            loaded = slotId > 0;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onLoad(RewardedAd.this);
            } else {
                listener.onNoAd("No ad for slot " + slotId, RewardedAd.this);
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
                listener.onDisplay(RewardedAd.this);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onReward(RewardedAd.this);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onDismiss(RewardedAd.this);
            }
        });
    }

    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onNoAd(String reason, RewardedAd ad);

        void onClick(RewardedAd ad);

        void onDisplay(RewardedAd ad);

        void onReward(RewardedAd ad);

        void onDismiss(RewardedAd ad);
    }
}
