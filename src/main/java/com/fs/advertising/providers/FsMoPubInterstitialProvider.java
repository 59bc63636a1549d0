/*
 * Drives one MoPub interstitial through the provider statuses. load() sets LOADING and starts the
 * request, and the SDK listener callbacks move the status to LOADED or FAILED. present() works
 * only from LOADED: it sets OPENING before asking the SDK to show. Failures also add an ad log
 * line with MoPub's error code.
 */
package com.fs.advertising.providers;

import android.app.Activity;
import android.os.Bundle;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Wraps a MoPub interstitial, using the unit's block id as the ad unit id. MoPub needs an activity
 * rather than a context, so FsAdPlace passes the activity given to its load().
 */
public class FsMoPubInterstitialProvider extends FsAdProvider implements MoPubInterstitial.InterstitialAdListener {

    private MoPubInterstitial mInterstitial;

    public FsMoPubInterstitialProvider(FsAd ad, Activity activity, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);

        mInterstitial = new MoPubInterstitial(activity, unit.getBlockId());
        // The listener is set in the constructor so no callback from the first load is missed.
        mInterstitial.setInterstitialAdListener(this);
    }

    @Override
    public void load() {
        // LOADING is set before the request so that a callback arriving during load() is not
        // overwritten.
        setStatus(ProviderStatus.LOADING);
        mInterstitial.load();
    }

    @Override
    public void present(FsAdActivity activity, Bundle params) {
        // A second present() while OPENING or OPENED does nothing, so the ad is shown at most once
        // per load.
        if (getStatus() != ProviderStatus.LOADED) return;
        // OPENED and CLOSED come later from onInterstitialShown and onInterstitialDismissed.
        setStatus(ProviderStatus.OPENING);
        mInterstitial.show();
    }

    @Override
    public ProviderType getType() {
        return ProviderType.MoPubInterstitial;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // Writes the log line before FAILED is set, with the detail given as "Error: " followed by
        // the error code.
        mAd.writeLog(
                getPlace().getLogName(),
                "MoPub Interstitial onInterstitialFailed",
                String.format("Error: %s", errorCode));
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        setStatus(ProviderStatus.CLOSED);
    }
}
