// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads.nativeads;

/**
 * An app install ad. The stand-in loader never delivers one.
 */
public class NativeAppInstallAd extends StandInNativeAd {

    NativeAppInstallAd(String blockId) {
        super(blockId);
    }
}
