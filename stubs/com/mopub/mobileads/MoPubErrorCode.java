// Stand-in for the MoPub SDK, used because the real SDK cannot load ads here.
package com.mopub.mobileads;

/**
 * Why a fullscreen ad failed to load.
 */
public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID
}
