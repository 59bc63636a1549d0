// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Banner view. A load with a block id shows a text naming the block id and reports onAdLoaded;
 * an empty block id reports onAdFailedToLoad. Both are posted on the main looper.
 */
public class AdView extends FrameLayout {
    private String blockId;
    private AdSize adSize;
    private AdEventListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final String id = blockId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                if (listener != null) {
                    listener.onAdFailedToLoad(new AdRequestError(1, "Block id is empty"));
                }
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Ad " + id);
            text.setTextColor(Color.parseColor("#212121"));
            text.setBackgroundColor(Color.WHITE);
            addView(text);
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
