// Stand-in for the Google Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.google.android.gms.ads;

/**
 * Ad events. Every callback does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
