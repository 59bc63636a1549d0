// Stand-in for the Facebook Audience Network SDK, used because the real SDK cannot load ads here.
package com.facebook.ads;

/**
 * Why a load failed.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
