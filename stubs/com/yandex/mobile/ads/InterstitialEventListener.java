// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads;

/**
 * Interstitial events.
 */
public interface InterstitialEventListener {

    void onInterstitialLoaded();

    void onInterstitialFailedToLoad(AdRequestError adRequestError);

    void onInterstitialShown();

    void onInterstitialDismissed();

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
