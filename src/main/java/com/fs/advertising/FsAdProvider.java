/*
 * Base class for one ad network's loader. Subclasses implement load and, where they can show an
 * ad, the present methods. They report progress by calling setStatus, which stores the status and
 * forwards it to a single ProviderDelegate. The owning place reads getTimeout to bound how long it
 * waits for LOADED or FAILED.
 */
package com.fs.advertising;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

public abstract class FsAdProvider {
    private FsAdUnit mUnit;
    private FsAdPlace mPlace;
    private ProviderStatus mStatus = ProviderStatus.VIRGIN;
    private ProviderDelegate mDelegate;
    protected FsAd mAd;

    public FsAdProvider(FsAd ad, FsAdPlace place, FsAdUnit unit) {
        mPlace = place;
        mUnit = unit;
        mAd = ad;
    }

    public abstract ProviderType getType();

    /**
     * The defaults only log, so a provider that does not override a present variant shows nothing.
     */
    public void present(FsAdActivity activity, Bundle data) {
        Log.d("Error", "Not implemented");
    }
    public void present(ViewGroup container, Bundle data) {
        Log.d("Error", "Not implemented");
    }
    public abstract void load();

    public void setDelegate(ProviderDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * The status is stored before the delegate is called, so the delegate can read getStatus.
     * Calling this before setDelegate throws NullPointerException.
     */
    public void setStatus(ProviderStatus status) {
        mStatus = status;
        mDelegate.providerStatusDidChanged(this, status);
    }

    public ProviderStatus getStatus() {
        return mStatus;
    }
    public FsAdUnit getUnit() {
        return mUnit;
    }
    public FsAdPlace getPlace() {
        return mPlace;
    }

    /**
     * Milliseconds the place waits before abandoning this provider; subclasses may override it.
     */
    public long getTimeout() {
        return 5000;
    }

    public enum ProviderType {
        Admob,
        AdmobInterstitial,
        AdmobNative,
        MyTargetInterstitial,
        MyTargetRewardedVideo,
        MyTargetNative,
        YandexInterstitial,
        YandexNative,
        YandexBanner,
        YandexRewarded,
        FacebookInterstitial,
        FacebookNative,
        FacebookNativeBanner,
        MoPubInterstitial,
        MoPubNative,
        Double
    }

    public enum ProviderStatus {
        VIRGIN,
        LOADING,
        LOADED,
        FAILED,
        OPENING,
        OPENED,
        CLOSED,
        REWARDED,
        CLICKED
    }

    public interface ProviderDelegate {
        void providerStatusDidChanged(FsAdProvider provider, ProviderStatus status);
    }
}
