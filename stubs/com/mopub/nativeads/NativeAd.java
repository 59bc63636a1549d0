// Stand-in for the MoPub SDK, used because the real SDK cannot load ads here.
package com.mopub.nativeads;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/**
 * A loaded native ad: texts and images, plus prepare() to make the shown views take clicks.
 */
public class NativeAd {
    private final String title;
    private final String text;
    private final String callToAction;
    private final Bitmap iconImage;
    private final Bitmap mainImage;
    private MoPubNativeEventListener eventListener;

    public NativeAd(String title, String text, String callToAction, Bitmap iconImage, Bitmap mainImage) {
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
        this.iconImage = iconImage;
        this.mainImage = mainImage;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Bitmap getIconImage() {
        return iconImage;
    }

    public Bitmap getMainImage() {
        return mainImage;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        eventListener = listener;
    }

    /**
     * Makes each of the given views report onClick. The ad view itself takes clicks only when it is
     * in the list.
     */
    public void prepare(View adView, List<View> clickableViews) {
        if (clickableViews == null) {
            return;
        }
        for (View view : clickableViews) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onClick(v);
                }
            });
        }
    }

    public interface MoPubNativeEventListener {
        void onClick(View view);
    }
}
