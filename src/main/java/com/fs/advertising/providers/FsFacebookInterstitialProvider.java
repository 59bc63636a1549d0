/*
 * Wraps a Facebook Audience Network interstitial built for the unit's block ID and turns its
 * listener callbacks into provider status changes. onAdLoaded marks LOADED, and present shows the
 * ad only from LOADED, setting OPENING first. Display and dismissal then give OPENED and CLOSED,
 * and onError logs the message and sets FAILED.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;

public class FsFacebookInterstitialProvider extends FsAdProvider implements InterstitialAdListener {
    
    private InterstitialAd intersitialAd;

    public FsFacebookInterstitialProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        this.intersitialAd = new InterstitialAd(context, unit.getBlockId());
        this.intersitialAd.setAdListener(this);
    }

    @Override
    public void load() {
        // LOADING is not set here; the status changes only when a callback arrives.
        intersitialAd.loadAd();
    }

    @Override
    public void present(FsAdActivity activity, Bundle data) {
        if (getStatus() != ProviderStatus.LOADED) return;
        setStatus(ProviderStatus.OPENING);
        intersitialAd.show();
    }

    @Override
    public ProviderType getType() {
        return ProviderType.FacebookInterstitial;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        setStatus(ProviderStatus.CLOSED);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        mAd.writeLog(getPlace().getLogName(), "FB Interstitial onError", String.format("Error: %s", error.getErrorMessage()));
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // A click is reported as CLICKED and then immediately as CLOSED.
        setStatus(ProviderStatus.CLICKED);
        setStatus(ProviderStatus.CLOSED);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // The impression callback is reported as REWARDED.
        setStatus(ProviderStatus.REWARDED);
    }
}
