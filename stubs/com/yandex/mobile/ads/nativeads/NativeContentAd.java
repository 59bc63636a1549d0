// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads.nativeads;

/**
 * A content ad: title, body, domain, favicon and image.
 */
public class NativeContentAd extends StandInNativeAd {

    NativeContentAd(String blockId) {
        super(blockId);
    }
}
