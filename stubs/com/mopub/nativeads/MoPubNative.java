// Stand-in for the MoPub SDK, used because the real SDK cannot load ads here.
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

/**
 * Requests native ads for one ad unit. makeRequest() with a non-empty ad unit id reports
 * onNativeLoad with an ad made from the id, with an empty one onNativeFail. Callbacks are posted
 * on the main looper.
 */
public class MoPubNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void makeRequest() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onNativeFail(NativeErrorCode.EMPTY_AD_UNIT_ID);
                return;
            }
            listener.onNativeLoad(new NativeAd(
                    "Ad " + adUnitId,
                    "Body " + adUnitId,
                    "Open",
                    solidBitmap(48, 48, Color.rgb(0x19, 0x76, 0xD2)),
                    solidBitmap(160, 90, Color.rgb(0x38, 0x8E, 0x3C))));
        });
    }

    private static Bitmap solidBitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
