// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads;

/**
 * An ad request. It carries no targeting data; the block id is set on the ad object.
 */
public class AdRequest {

    AdRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
