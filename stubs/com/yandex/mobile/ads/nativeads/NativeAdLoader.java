// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;

/**
 * Loads native ads. A load with a block id delivers one NativeContentAd through
 * onContentAdLoaded; an empty block id reports onAdFailedToLoad. Both are posted on the main
 * looper.
 */
public class NativeAdLoader {
    private final NativeAdLoaderConfiguration configuration;
    private OnLoadListener listener;

    public NativeAdLoader(Context context, NativeAdLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setNativeAdLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final String id = configuration.getBlockId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (id == null || id.isEmpty()) {
                listener.onAdFailedToLoad(new AdRequestError(1, "Block id is empty"));
            } else {
                listener.onContentAdLoaded(new NativeContentAd(id));
            }
        });
    }

    public interface OnLoadListener {

        void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd);

        void onContentAdLoaded(NativeContentAd nativeContentAd);

        void onAdFailedToLoad(AdRequestError adRequestError);
    }

    public interface OnImageAdLoadListener extends OnLoadListener {

        void onImageAdLoaded(NativeImageAd nativeImageAd);
    }
}
