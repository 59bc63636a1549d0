// Stand-in for the Facebook Audience Network SDK, used because the real SDK cannot load ads here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Native ad with a main image and an icon.
 */
public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Puts the main image in mediaView and the icon in iconView, and makes each clickable view
     * report onAdClicked. The ad view itself takes clicks only when it is in the list.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, ImageView iconView,
                                           List<View> clickableViews) {
        bindViews(mediaView, iconView, clickableViews);
    }
}
