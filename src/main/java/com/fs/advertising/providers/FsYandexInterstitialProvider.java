/*
 * Wraps a Yandex interstitial as an FsAdProvider. load requests the ad, onInterstitialLoaded marks
 * it LOADED, and present with an activity shows it through the SDK rather than through the
 * activity. Shown, dismissed and failed callbacks map to OPENED, CLOSED and FAILED, while leaving
 * the app and onAdOpened both count as CLICKED.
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
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;

/**
 * Фсков реализация провайдера межстраничных объявлений Yandex
 */
public class FsYandexInterstitialProvider extends FsAdProvider implements InterstitialEventListener {

    /**
     * Created once per provider with its block id and listener already set, then reused by load.
     */
    private InterstitialAd mYandexAdfoxInterstitialAd;

    public FsYandexInterstitialProvider(FsAd ads, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ads, place, unit);

        mYandexAdfoxInterstitialAd = new InterstitialAd(context);
        mYandexAdfoxInterstitialAd.setInterstitialEventListener(this);
        mYandexAdfoxInterstitialAd.setBlockId(unit.getBlockId());
    }

    @Override
    public void load() {
        mYandexAdfoxInterstitialAd.loadAd(createAdRequest());
        setStatus(ProviderStatus.LOADING);
    }

    @Override
    public void present(FsAdActivity activity, Bundle params) {
        if (getStatus() != ProviderStatus.LOADED) return;
        // OPENING is set before show; onInterstitialShown is what moves the status to OPENED.
        setStatus(ProviderStatus.OPENING);
        mYandexAdfoxInterstitialAd.show();
    }

    @Override
    public ProviderType getType() {
        return ProviderType.YandexInterstitial;
    }

    /**
     * Builds a request with no extra options set.
     */
    AdRequest createAdRequest() {
        return AdRequest.builder().build();
    }

    @Override
    public void onInterstitialLoaded() {
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onInterstitialFailedToLoad(AdRequestError adRequestError) {
        // Logs the SDK's error code and description under the place's log name before marking the
        // provider FAILED.
        mAd.writeLog(
                getPlace().getLogName(),
                "Yandex onInterstitialFailedToLoad",
                String.format("Error: %s %s", adRequestError.getCode(), adRequestError.getDescription()));
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onInterstitialShown() {
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onInterstitialDismissed() {
        setStatus(ProviderStatus.CLOSED);
    }

    @Override
    public void onAdLeftApplication() {
        setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void onAdOpened() {
        setStatus(ProviderStatus.CLICKED);
    }

    /**
     * Leaves the status unchanged; CLOSED comes from onInterstitialDismissed.
     */
    @Override
    public void onAdClosed() {
    }
}
