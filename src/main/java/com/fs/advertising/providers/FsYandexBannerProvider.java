/*
 * Wraps a Yandex 300x250 banner AdView as an FsAdProvider. load registers this provider as the
 * event listener and requests an ad, and onAdLoaded marks it LOADED. After that, present moves the
 * same AdView into the caller's ViewGroup, and later SDK events map to OPENED, CLICKED, CLOSED or
 * FAILED.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

/**
 * Фсков реализация провайдера объявлений Yandex Banner
 */
public class FsYandexBannerProvider extends FsAdProvider implements AdEventListener {

    AdView adView;

    public FsYandexBannerProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);

        adView = new AdView(context);
        adView.setBlockId(unit.getBlockId());
        adView.setAdSize(AdSize.BANNER_300x250);
    }

    @Override
    public void load() {
        setStatus(ProviderStatus.LOADING);
        AdRequest adRequest = AdRequest.builder().build();
        adView.setAdEventListener(this);
        adView.loadAd(adRequest);
    }

    @Override
    public ProviderType getType() {
        return ProviderType.YandexBanner;
    }

    @Override
    public void present(ViewGroup layout, Bundle params) {
        if (getStatus() != ProviderStatus.LOADED) return;

        // The single AdView can have only one parent, so presenting it while it is still attached
        // elsewhere fails instead of moving it.
        if (adView.getParent() != null) {
            setStatus(ProviderStatus.FAILED);
            return;
        }

        setStatus(ProviderStatus.OPENING);

        try {
            // Clearing the container first leaves the banner as its only child. addView throws
            // IllegalStateException if the view still has a parent, and that is reported as
            // FAILED.
            layout.removeAllViews();
            layout.addView(adView);
        } catch (IllegalStateException ignore) {
            setStatus(ProviderStatus.FAILED);
            return;
        }

        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onAdClosed() {
        setStatus(ProviderStatus.CLOSED);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onAdLeftApplication() {
        setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void onAdLoaded() {
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onAdOpened() {
        setStatus(ProviderStatus.OPENED);
    }

}
