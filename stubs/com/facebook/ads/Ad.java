// Stand-in for the Facebook Audience Network SDK, used because the real SDK cannot load ads here.
package com.facebook.ads;

/**
 * An ad loaded for one placement id.
 */
public interface Ad {
    void loadAd();
}
