// Stand-in for the Google Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.google.android.gms.ads;

/**
 * Video playback of an ad. Stand-in ads carry no video.
 */
public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
