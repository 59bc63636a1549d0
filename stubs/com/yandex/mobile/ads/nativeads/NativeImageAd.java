// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads.nativeads;

/**
 * An image-only ad. The stand-in loader never delivers one.
 */
public class NativeImageAd extends StandInNativeAd {

    NativeImageAd(String blockId) {
        super(blockId);
    }
}
