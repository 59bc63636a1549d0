// Stand-in for the myTarget SDK, used because the real SDK cannot load ads here.
package com.my.target.nativeads.banners;

import android.graphics.Bitmap;

/**
 * One image of a banner. The bitmap is null when images are not loaded with the ad.
 */
public class ImageData {
    private final Bitmap bitmap;

    public ImageData(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * A solid-colour image made in code, with its bitmap only when loadBitmap is true.
     */
    public static ImageData solid(int width, int height, int color, boolean loadBitmap) {
        Bitmap bitmap = null;
        if (loadBitmap) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
        }
        return new ImageData(bitmap);
    }
}
