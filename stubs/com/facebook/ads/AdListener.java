// Stand-in for the Facebook Audience Network SDK, used because the real SDK cannot load ads here.
package com.facebook.ads;

/**
 * Callbacks shared by every ad type.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
