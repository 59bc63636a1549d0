// Stand-in for the Facebook Audience Network SDK, used because the real SDK cannot load ads here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Small native ad: texts and an icon, no main image.
 */
public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Puts the icon in iconView and makes each clickable view report onAdClicked. The ad view itself
     * takes clicks only when it is in the list.
     */
    public void registerViewForInteraction(View adView, ImageView iconView, List<View> clickableViews) {
        bindViews(null, iconView, clickableViews);
    }
}
