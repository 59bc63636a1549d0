// Stand-in for the MoPub SDK, used because the real SDK cannot load ads here.
package com.mopub.nativeads;

/**
 * Why a native ad failed to load.
 */
public enum NativeErrorCode {
    EMPTY_AD_UNIT_ID
}
