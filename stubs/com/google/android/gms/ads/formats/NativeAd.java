// Stand-in for the Google Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Holds the Image type used for native ad icons.
 */
public final class NativeAd {

    private NativeAd() {
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
