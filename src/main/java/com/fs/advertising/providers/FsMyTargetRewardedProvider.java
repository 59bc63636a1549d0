/*
 * Drives one myTarget rewarded ad. load() sets LOADING and starts the request; onLoad marks
 * LOADED, and onNoAd logs the reason and marks FAILED. present() from LOADED sets OPENING and
 * shows the ad, after which the SDK callbacks report display, click, reward and dismissal as
 * statuses. A block id that is not an integer makes the constructor throw NumberFormatException.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.my.target.ads.RewardedAd;

/**
 * Wraps a myTarget rewarded ad, using the unit's block id as the slot id.
 */
public class FsMyTargetRewardedProvider extends FsAdProvider implements RewardedAd.RewardedAdListener {

    private RewardedAd mRewardedAd;

    public FsMyTargetRewardedProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);

        // The block id must parse as an integer, as for the native provider.
        mRewardedAd = new RewardedAd(Integer.valueOf(unit.getBlockId()), context);
        // The listener is set before any load, so the first result reaches this provider.
        mRewardedAd.setListener(this);
    }

    @Override
    public void load() {
        // LOADING is set first so that an early callback is not overwritten.
        setStatus(ProviderStatus.LOADING);
        mRewardedAd.load();
    }

    @Override
    public void present(FsAdActivity activity, Bundle params) {
        // Ignored unless LOADED, so the ad is shown at most once per load.
        if (getStatus() != ProviderStatus.LOADED) return;
        // OPENED, REWARDED and CLOSED come later from onDisplay, onReward and onDismiss.
        setStatus(ProviderStatus.OPENING);
        mRewardedAd.show();
    }

    @Override
    public ProviderType getType() {
        return ProviderType.MyTargetRewardedVideo;
    }

    @Override
    public void onLoad(RewardedAd ad) {
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onNoAd(String reason, RewardedAd ad) {
        // The detail reads "Error: " followed by the SDK's reason.
        mAd.writeLog(
                getPlace().getLogName(),
                "MT Rewarded onNoAd",
                String.format("Error: %s", reason));
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onClick(RewardedAd ad) {
        setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void onDisplay(RewardedAd ad) {
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onReward(RewardedAd ad) {
        // A status of its own; CLOSED arrives separately through onDismiss.
        setStatus(ProviderStatus.REWARDED);
    }

    @Override
    public void onDismiss(RewardedAd ad) {
        setStatus(ProviderStatus.CLOSED);
    }
}
