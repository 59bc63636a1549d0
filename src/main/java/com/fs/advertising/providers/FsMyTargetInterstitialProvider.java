/*
 * Drives one myTarget interstitial. load() sets LOADING and starts the request; onLoad sets
 * LOADED, and onNoAd logs the reason and sets FAILED. present() from LOADED sets OPENING and shows
 * the ad, and the display, click and dismiss callbacks set OPENED, CLICKED and CLOSED. A block id
 * that is not an integer makes the constructor throw NumberFormatException.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.my.target.ads.InterstitialAd;

/**
 * Wraps a myTarget interstitial, using the unit's block id as the slot id.
 */
public class FsMyTargetInterstitialProvider extends FsAdProvider implements InterstitialAd.InterstitialAdListener {

    private InterstitialAd mInterstitialAd;

    public FsMyTargetInterstitialProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);

        // The block id must parse as an integer, as for the native provider.
        mInterstitialAd = new InterstitialAd(Integer.valueOf(unit.getBlockId()), context);
        // The listener is set before any load, so the first result is not missed.
        mInterstitialAd.setListener(this);
    }

    @Override
    public void load() {
        // LOADING goes first so that a callback arriving during load() is not overwritten.
        setStatus(ProviderStatus.LOADING);
        mInterstitialAd.load();
    }

    @Override
    public void present(FsAdActivity activity, Bundle params) {
        // Calls outside LOADED, such as a second present while OPENING, are ignored.
        if (getStatus() != ProviderStatus.LOADED) return;
        // OPENED and CLOSED come later from onDisplay and onDismiss.
        setStatus(ProviderStatus.OPENING);
        mInterstitialAd.show();
    }

    @Override
    public ProviderType getType() {
        return ProviderType.MyTargetInterstitial;
    }

    @Override
    public void onLoad(InterstitialAd ad) {
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onNoAd(String reason, InterstitialAd ad) {
        // The detail reads "Error: " followed by the SDK's reason text.
        mAd.writeLog(
                getPlace().getLogName(),
                "MT Interstitial onNoAd",
                String.format("Error: %s", reason));
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onClick(InterstitialAd ad) {
        setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void onDisplay(InterstitialAd ad) {
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onDismiss(InterstitialAd ad) {
        setStatus(ProviderStatus.CLOSED);
    }
}
