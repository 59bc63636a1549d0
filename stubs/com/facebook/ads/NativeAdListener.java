// Stand-in for the Facebook Audience Network SDK, used because the real SDK cannot load ads here.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    /**
     * Reported after downloadMedia() once the ad's images are ready.
     */
    void onMediaDownloaded(Ad ad);
}
