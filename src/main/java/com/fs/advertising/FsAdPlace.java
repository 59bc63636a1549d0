/*
 * Drives one ad slot through a waterfall of ad units. load either fetches the unit list from FsAd
 * or reuses a recent copy, then tries the units one at a time. For each unit it builds a provider
 * from the unit's provider id and type, and guards it with a timeout timer. Provider status
 * changes come back through providerStatusDidChanged, which moves on to the next unit on failure
 * or copies the status onto the place. Every place status change is reported to the PlaceDelegate,
 * so setDelegate must be called before load, because setStatus calls the delegate unconditionally.
 */
package com.fs.advertising;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fs.advertising.providers.FsAdmobInterstitialProvider;
import com.fs.advertising.providers.FsAdmobNativeBannerProvider;
import com.fs.advertising.providers.FsAdmobNativeProvider;
import com.fs.advertising.providers.FsAdmobProvider;
import com.fs.advertising.providers.FsDoubleProvider;
import com.fs.advertising.providers.FsFacebookInterstitialProvider;
import com.fs.advertising.providers.FsFacebookNativeBannerProvider;
import com.fs.advertising.providers.FsFacebookNativeProvider;
import com.fs.advertising.providers.FsMoPubInterstitialProvider;
import com.fs.advertising.providers.FsMoPubNativeProvider;
import com.fs.advertising.providers.FsMyTargetInterstitialProvider;
import com.fs.advertising.providers.FsMyTargetNativeBannerProvider;
import com.fs.advertising.providers.FsMyTargetNativeProvider;
import com.fs.advertising.providers.FsMyTargetRewardedProvider;
import com.fs.advertising.providers.FsYandexBannerProvider;
import com.fs.advertising.providers.FsYandexInterstitialProvider;
import com.fs.advertising.providers.FsYandexNativeBannerProvider;
import com.fs.advertising.providers.FsYandexNativeProvider;
import com.fs.advertising.providers.FsYandexRewardedProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the ProviderDelegate for each provider it creates, but only the provider currently
 * loading is listened to.
 */
public class FsAdPlace implements FsAdProvider.ProviderDelegate {
    private String mName;
    private int mId;
    private boolean mIsBanner;
    /**
     * Starts as VIRGIN; load only begins a new waterfall from VIRGIN, CLOSED or FAILED.
     */
    private PlaceStatus mStatus = PlaceStatus.VIRGIN;
    private FsAdProvider mCurrentProvider;
    private FsAdUnit mCurrentUnit;
    private PlaceDelegate mDelegate;
    private FsAd mAd;
    private Context mContext;
    /**
     * Held only from load until the place reaches FAILED or CLOSED; the MoPub interstitial
     * provider receives it in place of the context.
     */
    private Activity mActivity;
    /**
     * One timer per tried provider; the previous one is cancelled before a new one is created, and
     * again on LOADED, FAILED or an empty queue.
     */
    private Timer mProviderTimer;
    /**
     * Epoch milliseconds of the last fetch that returned at least one unit; 0 means there is no
     * usable cache.
     */
    private long mUnitsLastRequestTime;
    /**
     * Kept intact across loads; each load works on a copy, so removing units from the queue never
     * shrinks the cache.
     */
    private List<FsAdUnit> mUnitsCache;
    /**
     * Units still to try in the current load, in fetched order; the head is removed as it is
     * tried.
     */
    private List<FsAdUnit> mCurrentUnitsQueue;

    public FsAdPlace(Context context, String name, int id, boolean isBanner, FsAd ad) {
        mName = name;
        mId = id;
        mIsBanner = isBanner;
        mAd = ad;
        mContext = context;
    }

    /**
     * Records the status before notifying, so a delegate that reads getStatus sees the new value.
     * On FAILED and CLOSED the activity reference is dropped. mDelegate must be non-null here, or
     * this throws NullPointerException.
     */
    public void setStatus(PlaceStatus status, final FsAdUnit unit, final boolean isLastUnit, String details) {
        mStatus = status;
        if (mStatus == PlaceStatus.FAILED || mStatus == PlaceStatus.CLOSED) {
            mActivity = null;
        }
        mDelegate.placeStatusDidChanged(this, mStatus, unit, isLastUnit, details);
    }
    public void setStatus(PlaceStatus status, final FsAdUnit unit, final boolean isLastUnit) {
        setStatus(status, unit, isLastUnit, null);
    }

    public PlaceStatus getStatus() {
        return mStatus;
    }
    public String getName() {
        return mName;
    }
    public String getLogName() {
        return String.format("%s %s", getName(), getId());
    }
    public int getId() {
        return mId;
    }
    public boolean getIsBanner() {
        return mIsBanner;
    }
    public FsAdUnit getCurrentUnit() {
        return mCurrentUnit;
    }
    public FsAdProvider getCurrentProvider() {
        return mCurrentProvider;
    }

    public void setCurrentProvider(FsAdProvider provider) {
        mCurrentProvider = provider;
    }

    public void setDelegate(PlaceDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Does nothing unless the place is LOADED, so presenting during LOADING or after OPENED is
     * silently ignored; the display itself is handed to the provider that loaded.
     */
    public void present(FsAdActivity activity, Bundle data) {
        if (mStatus != PlaceStatus.LOADED) {
            return;
        }

        mCurrentProvider.present(activity, data);
    }

    /**
     * Same LOADED guard as the activity variant, but it gives the provider a view container
     * instead.
     */
    public void present(ViewGroup container, Bundle data) {
        if (mStatus != PlaceStatus.LOADED) {
            return;
        }

        mCurrentProvider.present(container, data);
    }

    /**
     * An already loaded place re-reports LOADED with isLastUnit true instead of reloading, so a
     * caller asking again still gets a notification. LOADING, OPENING, OPENED, REWARDED and
     * CLICKED all make the call a no-op.
     */
    public void load(Activity activity) {
        if (mStatus == PlaceStatus.LOADED) {
            setStatus(PlaceStatus.LOADED, mCurrentUnit, true);
            return;
        }

        if (mStatus != PlaceStatus.VIRGIN && mStatus != PlaceStatus.CLOSED && mStatus != PlaceStatus.FAILED) {
            return;
        }

        // LOADING is reported before the activity is stored and before any unit is known.
        setStatus(PlaceStatus.LOADING, null, false);

        long now = (new Date()).getTime();
        mActivity = activity;

        // Cached units are reused for up to 10 minutes
        if (mUnitsLastRequestTime > 0 && (now - mUnitsLastRequestTime) < 10*60*1000 && mUnitsCache != null && mUnitsCache.size() > 0 && mAd.getIsUnitsCacheEnabled()) {
            // The window is 600000 ms: units fetched at time T are reused by a load at T+599999 ms
            // but fetched again at T+600000 ms. The cache also needs a non-empty list and FsAd's
            // cache switch turned on.
            mAd.writeLog(getLogName(), "Fetch Units Cache", null);
            // The copy matters because loadNextProvider removes units from the queue as it goes.
            mCurrentUnitsQueue = new ArrayList<>(mUnitsCache);
            loadNextProvider();
        }
        else {
            fetchUnits();
        }
    }

    /**
     * Clearing the cache and its timestamp before asking FsAd means that after a failed fetch the
     * next load fetches again instead of reusing the old units.
     */
    private void fetchUnits() {
        mUnitsCache = null;
        mUnitsLastRequestTime = 0;

        mAd.fetchAdUnits(this, new FsAd.AdUnitsFetchHandler() {
            @Override
            public void onSuccess(ArrayList<FsAdUnit> units) {
                // An empty list still becomes the queue, so loadNextProvider at once fails the
                // place with "Units queue empty". Only a non-empty list is cached and timestamped.
                mCurrentUnitsQueue = new ArrayList<>(units);
                if (units.size() > 0) {
                    mUnitsCache = new ArrayList<>(units);
                    mUnitsLastRequestTime = (new Date()).getTime();
                }
                loadNextProvider();
            }

            @Override
            public void onError(String description) {
                // A fetch error ends the load as FAILED without trying any unit.
                mAd.writeLog(getLogName(), "Fetch Units Error", description);
                setStatus(PlaceStatus.FAILED, null, false, "Fetch units onError");
            }
        });
    }

    /**
     * Takes the head of the queue, so each unit is tried at most once per load. An unknown
     * provider or type fails the whole place instead of moving on to the next unit. An empty
     * queue also stops the timer, so its thread does not outlive the load.
     */
    private void loadNextProvider() {
        if (mCurrentUnitsQueue.size() == 0) {
            if (mProviderTimer != null) {
                mProviderTimer.cancel();
            }
            setStatus(PlaceStatus.FAILED, null, false, "Units queue empty");
            return;
        }

        // remove(0) is what moves the waterfall forward; once a provider reports, the queue size
        // counts only the units after it.
        FsAdUnit unit = mCurrentUnitsQueue.remove(0);

        // Provider ids are numeric strings that match FsAdUnit.getProviderName: 1 Yandex, 2
        // MyTarget, 20 Admob, 23 Facebook, 24 MoPub, 17 Double. Integer.valueOf throws
        // NumberFormatException for a null or non-numeric id rather than reaching the default
        // branch.
        switch (Integer.valueOf(unit.getProviderId())) {
            case 1:
                switch (unit.getType()) {
                    case "banner":
                        mCurrentProvider = new FsYandexBannerProvider(mAd, mContext, this, unit);
                        break;
                    case "rewarded":
                        mCurrentProvider = new FsYandexRewardedProvider(mAd, mContext, this, unit);
                        break;
                    case "native":
                        // For native units the place's banner flag picks the banner-shaped variant
                        // of the provider; the same choice repeats for MyTarget, Admob and
                        // Facebook.
                        if (mIsBanner) {
                            mCurrentProvider = new FsYandexNativeBannerProvider(mAd, mContext, this, unit);
                        } else {
                            mCurrentProvider = new FsYandexNativeProvider(mAd, mContext, this, unit);
                        }
                        break;
                    case "interstitial":
                        mCurrentProvider = new FsYandexInterstitialProvider(mAd, mContext, this, unit);
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, false, "Unknown yandex type " + unit.getType());
                        return;
                }
                break;
            case 2:
                switch (unit.getType()) {
                    case "rewarded":
                        mCurrentProvider = new FsMyTargetRewardedProvider(mAd, mContext, this, unit);
                        break;
                    case "native":
                        if (mIsBanner) {
                            mCurrentProvider = new FsMyTargetNativeBannerProvider(mAd, mContext, this, unit);
                        } else {
                            mCurrentProvider = new FsMyTargetNativeProvider(mAd, mContext, this, unit);
                        }
                        break;
                    case "interstitial":
                        mCurrentProvider = new FsMyTargetInterstitialProvider(mAd, mContext, this, unit);
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, false, "Unknown mytarget type " + unit.getType());
                        return;
                }
                break;
            case 20:
                switch (unit.getType()) {
                    case "interstitial":
                        mCurrentProvider = new FsAdmobInterstitialProvider(mAd, mContext, this, unit);
                        break;
                    case "rewarded":
                        mCurrentProvider = new FsAdmobProvider(mAd, mContext, this, unit);
                        break;
                    case "native":
                        if (mIsBanner) {
                            mCurrentProvider = new FsAdmobNativeBannerProvider(mAd, mContext, this, unit);
                        } else {
                            mCurrentProvider = new FsAdmobNativeProvider(mAd, mContext, this, unit);
                        }
                        break;
                    // Admob "banner" units reuse the native banner provider whatever the place's
                    // banner flag is.
                    case "banner":
                        mCurrentProvider = new FsAdmobNativeBannerProvider(mAd, mContext, this, unit);
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, false, "Unknown admob type " + unit.getType());
                        return;
                }
                break;
            case 23:
                switch (unit.getType()) {
                    case "interstitial":
                        mCurrentProvider = new FsFacebookInterstitialProvider(mAd, mContext, this, unit);
                        break;
                    case "native":
                        if (mIsBanner) {
                            mCurrentProvider = new FsFacebookNativeBannerProvider(mAd, mContext, this, unit);
                        } else {
                            mCurrentProvider = new FsFacebookNativeProvider(mAd, mContext, this, unit);
                        }
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, false, "Unknown facebook type " + unit.getType());
                        return;
                }
                break;
            case 24:
                switch (unit.getType()) {
                    case "interstitial":
                        // MoPub interstitials are built with the activity stored by load rather
                        // than the context.
                        mCurrentProvider = new FsMoPubInterstitialProvider(mAd, mActivity, this, unit);
                        break;
                    case "native":
                        mCurrentProvider = new FsMoPubNativeProvider(mAd, mContext, this, unit);
                        break;
                    default:
                        setStatus(PlaceStatus.FAILED, unit, false, "Unknown mopub type " + unit.getType());
                        return;
                }
                break;
            case 17:
                // Provider 17 accepts any unit type; the type is not checked here.
                mCurrentProvider = new FsDoubleProvider(mAd, mContext, this, unit);
                break;
            default:
                setStatus(PlaceStatus.FAILED, unit, false, "Unknown provider " + unit.getProviderId());
                return;
        }

        // Cancelling first keeps at most one live timeout per place, so a timer left from the
        // previous unit cannot fire against this one.
        if (mProviderTimer != null) {
            mProviderTimer.cancel();
        }
        mProviderTimer = new Timer();
        // When the provider's timeout expires without LOADED or FAILED, the delegate is told
        // first. The current unit and provider are then cleared, so late callbacks from the
        // abandoned provider fail the identity check in providerStatusDidChanged, and the next
        // unit is tried. This runs on the main thread, as the providers' callbacks do, and only
        // while this provider is still the one loading.
        final FsAdProvider timedProvider = mCurrentProvider;
        mProviderTimer.schedule(new TimerTask(){
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (mStatus != PlaceStatus.LOADING || mCurrentProvider != timedProvider) {
                        return;
                    }
                    // Measured after this unit was removed, so true means no unit remains and the
                    // following loadNextProvider reports FAILED.
                    boolean isLastUnit = mCurrentUnitsQueue.size() == 0;
                    mAd.writeLog(getLogName(), String.format("Provider %s Timer Over", mCurrentUnit == null ? "null" : FsAd.getProviderNameById(mCurrentUnit.getProviderId())), String.format("Is Last: %s", isLastUnit ? " true" : "false"));
                    mDelegate.placeProviderTimeOver(FsAdPlace.this, mCurrentUnit, mCurrentProvider, isLastUnit);
                    mCurrentUnit = null;
                    mCurrentProvider = null;
                    loadNextProvider();
                });
            }
        }, mCurrentProvider.getTimeout());

        // The unit and delegate are set before load() because a provider may report a status from
        // inside load. FsAdProvider.setStatus calls its delegate unconditionally, and
        // providerStatusDidChanged and the PlaceDelegate callbacks read mCurrentUnit.
        mCurrentUnit = unit;
        mCurrentProvider.setDelegate(this);
        mCurrentProvider.load();
    }

    @Override
    public void providerStatusDidChanged(FsAdProvider provider, FsAdProvider.ProviderStatus status) {
        // Drops reports from providers already abandoned after a failure as well as after a
        // timeout.
        if (provider != mCurrentProvider) {
            return;
        }

        mAd.writeLog(getLogName(), String.format("Provider %s Status %s", FsAd.getProviderNameById(provider.getUnit().getProviderId()), status.name()), null);

        // Switches on provider.getStatus(), which equals status because FsAdProvider.setStatus
        // stores the value before calling the delegate.
        switch (provider.getStatus()) {
            case LOADING:
                mDelegate.placeProviderStartLoading(this, mCurrentUnit, mCurrentProvider);
                break;
            case LOADED:
                // Stopping the timer keeps the timeout from abandoning a provider that has already
                // succeeded; the place reports isLastUnit false here.
                if (mProviderTimer != null) {
                    mProviderTimer.cancel();
                }
                setStatus(PlaceStatus.LOADED, mCurrentUnit, false);
                break;
            case FAILED:
                if (mProviderTimer != null) {
                    mProviderTimer.cancel();
                }
                // With two units fetched, the first failing leaves one queued, so isLastUnit is
                // false and the second is tried. If that one fails too, isLastUnit is true and
                // loadNextProvider reports FAILED with an empty queue.
                boolean isLastUnit = mCurrentUnitsQueue.size() == 0;
                mDelegate.placeProviderDidFailed(this, mCurrentUnit, mCurrentProvider, isLastUnit);
                loadNextProvider();
                break;
            case OPENING:
                setStatus(PlaceStatus.OPENING, mCurrentUnit, false);
                break;
            case OPENED:
                setStatus(PlaceStatus.OPENED, mCurrentUnit, false);
                break;
            // CLOSED goes through setStatus, which also drops the activity, and load accepts
            // CLOSED, so the place can be loaded again.
            case CLOSED:
                setStatus(PlaceStatus.CLOSED, mCurrentUnit, false);
                break;
            case REWARDED:
                setStatus(PlaceStatus.REWARDED, mCurrentUnit, false);
                break;
            case CLICKED:
                setStatus(PlaceStatus.CLICKED, mCurrentUnit, false);
                break;
            // VIRGIN and any status not listed leave the place unchanged.
            default:
                break;
        }
    }

    /**
     * Callbacks for the place's owner: per-provider progress (start, failure, timeout) plus every
     * place-level status change. isLastUnit tells whether no unit remains after the one concerned.
     */
    public interface PlaceDelegate {
        void placeProviderStartLoading(FsAdPlace place, FsAdUnit unit, FsAdProvider provider);
        void placeProviderDidFailed(FsAdPlace place, FsAdUnit unit, FsAdProvider provider, boolean isLastUnit);
        void placeProviderTimeOver(FsAdPlace place, FsAdUnit unit, FsAdProvider provider, boolean isLastUnit);
        void placeStatusDidChanged(FsAdPlace place, PlaceStatus status, FsAdUnit unit, boolean isLastUnit, String errorDetails);
    }

    /**
     * Matches ProviderStatus name for name. From OPENING on, each value is copied over from the
     * current provider.
     */
    public enum PlaceStatus {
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
}
