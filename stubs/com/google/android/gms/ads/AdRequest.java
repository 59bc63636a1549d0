// Stand-in for the Google Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.google.android.gms.ads;

/**
 * An ad request. It carries no targeting data; the ad unit id is set on the loader or ad.
 */
public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
