// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads.nativeads;

/**
 * Events of a bound native ad.
 */
public interface NativeAdEventListener {

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
