/*
 * Wraps an AdMob interstitial as a provider, turning the SDK's listener callbacks into
 * ProviderStatus changes on the base class. Attaching the listener, loading and showing are each
 * posted to the main looper, so they run on the main thread in the order posted. The expected flow
 * is load, wait for LOADED, then present, which sets OPENING before the show call and ignores
 * calls in any other status.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FsAdmobInterstitialProvider extends FsAdProvider {
    private InterstitialAd mInterstitialAd;

    public FsAdmobInterstitialProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(unit.getBlockId());
        // Because the listener is attached in a posted task, a load posted after construction
        // finds it already set when loadAd runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        setStatus(ProviderStatus.OPENED);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        setStatus(ProviderStatus.LOADED);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        // Leaving the application is recorded the same way as closing the ad.
                        setStatus(ProviderStatus.CLOSED);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        setStatus(ProviderStatus.CLOSED);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        setStatus(ProviderStatus.CLICKED);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // The numeric error code is dropped; only the FAILED status is kept.
                        setStatus(ProviderStatus.FAILED);
                    }
                });
            }
        });
    }

    @Override
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        });
    }

    @Override
    public void present(FsAdActivity activity, Bundle extras) {
        // Calling before loading finishes, or a second time once OPENING is set, does nothing; the
        // activity and extras are not used.
        if(getStatus() != ProviderStatus.LOADED) return;
        setStatus(ProviderStatus.OPENING);
        new Handler(Looper.getMainLooper()).post(() -> mInterstitialAd.show());
    }

    @Override
    public ProviderType getType() {
        return ProviderType.AdmobInterstitial;
    }
}
