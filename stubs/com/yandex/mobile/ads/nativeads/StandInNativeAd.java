// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads.nativeads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shared part of the stand-in native ads (not an SDK type): texts naming the block id, one
 * solid-colour bitmap, and binding them into the views of a NativeAdViewBinder.
 */
abstract class StandInNativeAd {
    final String title;
    final String body;
    final String callToAction = "Open";
    final String sponsored = "Ad";
    final String age = "18+";
    final String domain;
    final String warning;
    final Bitmap image;
    private NativeAdEventListener listener;

    StandInNativeAd(String blockId) {
        title = "Ad " + blockId;
        body = "Body " + blockId;
        domain = blockId + ".example.com";
        warning = "Warning " + blockId;
        image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.parseColor("#1E88E5"));
    }

    public void setAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the bound views. A click on the title or call-to-action view reports
     * onAdLeftApplication, as a user who follows the ad leaves the app.
     */
    public void bindNativeAd(NativeAdViewBinder binder) {
        setText(binder.sponsoredView, sponsored);
        setText(binder.ageView, age);
        setText(binder.domainView, domain);
        setText(binder.titleView, title);
        setText(binder.bodyView, body);
        setText(binder.warningView, warning);
        setText(binder.callToActionView, callToAction);
        setImage(binder.faviconView);
        setImage(binder.iconView);
        setImage(binder.imageView);
        if (binder.mediaView != null) {
            ImageView media = new ImageView(binder.mediaView.getContext());
            media.setImageBitmap(image);
            binder.mediaView.removeAllViews();
            binder.mediaView.addView(media);
        }
        setClick(binder.titleView);
        setClick(binder.callToActionView);
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    private void setImage(ImageView view) {
        if (view != null) {
            view.setImageBitmap(image);
        }
    }

    private void setClick(View view) {
        if (view != null) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdLeftApplication();
                }
            });
        }
    }
}
