// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads;

/**
 * Banner events.
 */
public interface AdEventListener {

    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError adRequestError);

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
