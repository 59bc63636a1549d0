/*
 * Wraps a Yandex rewarded ad as an FsAdProvider whose status is driven entirely by the ad's event
 * listener. load() only issues the request, and present() shows the ad once the status is LOADED.
 * Showing, rewarding, clicking and closing then update the shared provider status from the
 * callbacks.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

public class FsYandexRewardedProvider extends FsAdProvider {
    private RewardedAd rewardedAd;

    public FsYandexRewardedProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        rewardedAd = new RewardedAd(context);
        rewardedAd.setBlockId(unit.getBlockId());
        // Every callback except onAdShown maps to a status, so callers observe the ad's lifecycle
        // through the provider status alone.
        rewardedAd.setRewardedAdEventListener(new RewardedAdEventListener() {
            @Override public void onAdShown() { }
            @Override public void onAdDismissed() {
                // Both dismissal and closing end in CLOSED, so either callback finishes the show.
                setStatus(ProviderStatus.CLOSED);
            }
            @Override public void onAdFailedToLoad(AdRequestError adRequestError) {
                mAd.writeLog(getPlace().getLogName(), "Yandex Rewarded onAdFailedToLoad",
                    String.format("Error: %s %s", adRequestError.getCode(), adRequestError.getDescription()));
                setStatus(ProviderStatus.FAILED);
            }
            @Override public void onAdLoaded() {
                setStatus(ProviderStatus.LOADED);
            }
            @Override public void onRewarded(Reward reward) {
                // REWARDED replaces the current status, and it is replaced again if a close
                // callback arrives later.
                setStatus(ProviderStatus.REWARDED);
            }
            @Override public void onAdLeftApplication() {
                setStatus(ProviderStatus.CLICKED);
            }
            @Override public void onAdOpened() {
                setStatus(ProviderStatus.OPENED);
            }

            @Override
            public void onAdClosed() {
                setStatus(ProviderStatus.CLOSED);
            }
        });
    }

    @Override
    public void load() {
        // Unlike the native provider, load() does not set LOADING; the status changes only when a
        // load callback arrives.
        rewardedAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public ProviderType getType() {
        return ProviderType.YandexRewarded;
    }

    @Override
    public void present(FsAdActivity activity, Bundle params) {
        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }
        // OPENING is set before show(), and onAdOpened later moves it to OPENED.
        setStatus(ProviderStatus.OPENING);

        rewardedAd.show();
    }
}
