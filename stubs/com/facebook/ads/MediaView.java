// Stand-in for the Facebook Audience Network SDK, used because the real SDK cannot load ads here.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows an ad's main image once the ad is registered with it.
 */
public class MediaView extends FrameLayout {
    private final ImageView imageView;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * The image view inside, for checking what is shown.
     */
    public ImageView getImageView() {
        return imageView;
    }
}
