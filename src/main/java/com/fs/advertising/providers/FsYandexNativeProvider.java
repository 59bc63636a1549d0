/*
 * Wraps the Yandex native ad loader as an FsAdProvider that loads one native ad and later inflates
 * and binds it into a caller-supplied ViewGroup. load() clears the stored ads and starts a
 * request, and the loader's callbacks store whichever of the three ad kinds arrived and move the
 * status to LOADED or FAILED. Presenting is a two-step path: present(FsAdActivity, …) hands the
 * provider to the activity, and present(ViewGroup, …) picks the stored ad, inflates its layout and
 * binds it. Event callbacks from a bound ad then drive the OPENED and CLICKED statuses.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.R;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAdView;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;
import com.yandex.mobile.ads.nativeads.NativeImageAd;
import com.yandex.mobile.ads.nativeads.NativeImageAdView;

/**
 * Acts as its own load listener and as the event listener of every ad it binds, so all status
 * changes for this unit flow through this one object.
 */
public class FsYandexNativeProvider extends FsAdProvider
    implements NativeAdLoader.OnLoadListener, NativeAdLoader.OnImageAdLoadListener, NativeAdEventListener {

    /**
     * Created once in the constructor and reused for every load() call.
     */
    private NativeAdLoader mNativeAdLoader;
    /**
     * Each of these three ad fields is set only by its own load callback and is cleared by load().
     */
    private NativeContentAd mNativeContentAd;
    private NativeAppInstallAd mNativeAppInstallAd;
    private NativeImageAd mNativeImageAd;

    /**
     * Bundle keys whose int values are layout resource ids overriding the default fullscreen
     * layouts; a missing key reads as 0 and selects the default.
     */
    public final static String LAYOUT_ID_CONTENT = "yandex_layout_id_content";
    public final static String LAYOUT_ID_APP_INSTALL = "yandex_layout_id_app_install";
    public final static String LAYOUT_ID_IMAGE = "yandex_layout_id_image";

    public FsYandexNativeProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);

        // The block id comes from the unit passed to super, so the same unit drives both
        // configuration and logging.
        String blockId = getUnit().getBlockId();
        // Creating a native ad loader configuration object.
        NativeAdLoaderConfiguration nativeAdLoaderConfiguration =
            new NativeAdLoaderConfiguration.Builder(blockId, true)
                .setImageSizes(
                    "medium",
                    "large"
                ).build();
        // Creating native ad loader.
        mNativeAdLoader = new NativeAdLoader(context, nativeAdLoaderConfiguration);
        // Without this registration no load result would reach the callbacks below and the status
        // would stay LOADING.
        mNativeAdLoader.setNativeAdLoadListener(this);
    }

    @Override
    public void load() {
        mNativeContentAd = null;
        mNativeAppInstallAd = null;
        mNativeImageAd = null;
        // The status becomes LOADING only after the request has been issued.
        mNativeAdLoader.loadAd(createAdRequest());
        setStatus(ProviderStatus.LOADING);
    }

    @Override
    public void present(FsAdActivity activity, Bundle params) {
        if (getStatus() == ProviderStatus.LOADED) {
            // The activity is called only when an ad was actually stored, so a LOADED status with
            // all three fields null does nothing.
            if (getNativeContentAd() != null || getNativeAppInstallAd() != null || getNativeImageAd() != null) {
                activity.presentNativeAd(getPlace(), getUnit(), this, params);
            }
        }
    }

    @Override
    public void present(ViewGroup destination, Bundle params) {

        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }
        setStatus(ProviderStatus.OPENING);
        // When more than one ad field is set, content wins over app install, and app install wins
        // over image.
        if (getNativeContentAd() != null) {
            presentContentAd(destination, getNativeContentAd(), params);
        } else if (getNativeAppInstallAd() != null) {
            presentInstallAd(destination, getNativeAppInstallAd(), params);
        } else if (getNativeImageAd() != null) {
            presentImageAd(destination, getNativeImageAd(), params);

        }
        // OPENED is set once the branch ends, whichever branch ran (or none), and even if binding
        // inside it was caught and logged.
        setStatus(ProviderStatus.OPENED);
    }


    private void presentContentAd(ViewGroup destination, NativeContentAd nativeContentAd, Bundle params) {
        // Bundle.getInt returns 0 for an absent key, so params null or without the key both give 0
        // and fall through to the default layout; any nonzero value is taken as a layout id.
        int layoutId = params != null ? params.getInt(LAYOUT_ID_CONTENT) : 0;
        int layout = layoutId != 0 ? layoutId : R.layout.view_ad_yandex_native_fullscreen_content;
        LayoutInflater inflater = LayoutInflater.from(destination.getContext());
        // The root of a custom layout must be a NativeContentAdView or this cast throws; inflating
        // with attachToRoot false and then calling addView keeps the destination's layout params.
        NativeContentAdView layoutView = (NativeContentAdView) inflater.inflate(layout, destination, false);
        destination.addView(layoutView);
        // The views are looked up by fixed ids, so a custom layout must use the same ids; the
        // feedback view is a fresh Button that is never added to the layout.
        NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder.Builder(layoutView)
                .setSponsoredView(layoutView.findViewById(R.id.tvSponsored))
                .setAgeView(layoutView.findViewById(R.id.tvAge))
                .setMediaView(layoutView.findViewById(R.id.mediaView))
                .setFaviconView(layoutView.findViewById(R.id.ivFavicon))
                .setDomainView(layoutView.findViewById(R.id.tvDomain))
                .setTitleView(layoutView.findViewById(R.id.tvTitle))
                .setBodyView(layoutView.findViewById(R.id.tvBody))
                .setWarningView(layoutView.findViewById(R.id.tvWarning))
                .setFeedbackView(new Button(destination.getContext()))
                .build();
        // The content ad has no call-to-action binding, so forward clicks to the title view
        View callToActionButton = layoutView.findViewById(R.id.btnCallToAction);
        // The listener is set before binding, so it exists even if bindNativeAd throws below.
        callToActionButton.setOnClickListener(v -> {
            layoutView.findViewById(R.id.tvTitle).performClick();
        });
        // A failure to bind is only logged; the inflated view stays in destination and the status
        // flow continues.
        try{
            nativeContentAd.setAdEventListener(this);
            nativeContentAd.bindNativeAd(nativeAdViewBinder);
        } catch (Throwable e) {
            Log.d("Error", String.valueOf(e.getLocalizedMessage()));
        }
    }

    /**
     * Same steps as presentContentAd, but this ad type binds an icon and its own call-to-action
     * button, so no click forwarding is needed.
     */
    private void presentInstallAd(ViewGroup destination, NativeAppInstallAd nativeAppInstallAd, Bundle params) {
        int layoutId = params != null ? params.getInt(LAYOUT_ID_APP_INSTALL) : 0;
        int userLayout = layoutId != 0 ? layoutId : R.layout.view_ad_yandex_native_fullscreen_install;
        LayoutInflater inflater = LayoutInflater.from(destination.getContext());
        // A custom layout's root must be a NativeAppInstallAdView for this cast.
        NativeAppInstallAdView layoutView = (NativeAppInstallAdView) inflater.inflate(userLayout, destination, false);
        destination.addView(layoutView);
        NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder.Builder(layoutView)
                .setSponsoredView(layoutView.findViewById(R.id.tvSponsored))
                .setAgeView(layoutView.findViewById(R.id.tvAge))
                .setMediaView(layoutView.findViewById(R.id.mediaView))
                .setIconView(layoutView.findViewById(R.id.ivIcon))
                .setTitleView(layoutView.findViewById(R.id.tvTitle))
                .setBodyView(layoutView.findViewById(R.id.tvBody))
                .setWarningView(layoutView.findViewById(R.id.tvWarning))
                .setCallToActionView(layoutView.findViewById(R.id.btnCallToAction))
                .setFeedbackView(new Button(destination.getContext()))
                .build();
        try{
            nativeAppInstallAd.setAdEventListener(this);
            nativeAppInstallAd.bindNativeAd(nativeAdViewBinder);
        } catch (Throwable e) {
            Log.d("Error", String.valueOf(e.getLocalizedMessage()));
        }
    }

    /**
     * Image ads bind only sponsored, age and media views; title, body and call-to-action ids are
     * not looked up here.
     */
    private void presentImageAd(ViewGroup destination, NativeImageAd nativeImageAd, Bundle params) {
        int layoutId = params != null ? params.getInt(LAYOUT_ID_IMAGE) : 0;
        int userLayout = layoutId != 0 ? layoutId : R.layout.view_ad_yandex_native_fullscreen_image;
        LayoutInflater inflater = LayoutInflater.from(destination.getContext());
        // A custom layout's root must be a NativeImageAdView for this cast.
        NativeImageAdView layoutView = (NativeImageAdView) inflater.inflate(userLayout, destination, false);
        destination.addView(layoutView);
        NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder.Builder(layoutView)
                .setSponsoredView(layoutView.findViewById(R.id.tvSponsored))
                .setAgeView(layoutView.findViewById(R.id.tvAge))
                .setMediaView(layoutView.findViewById(R.id.mediaView))
                .setFeedbackView(new Button(destination.getContext()))
                .build();
        try{
            nativeImageAd.setAdEventListener(this);
            nativeImageAd.bindNativeAd(nativeAdViewBinder);
        } catch (Throwable e) {
            Log.d("Error", String.valueOf(e.getLocalizedMessage()));
        }
    }

    @Override
    public FsAdProvider.ProviderType getType() {
        return ProviderType.YandexNative;
    }

    /**
     * Builds a request with no extra parameters on each load() call.
     */
    AdRequest createAdRequest() {
        return AdRequest.builder().build();
    }

    public NativeContentAd getNativeContentAd() {
        return mNativeContentAd;
    }

    public NativeAppInstallAd getNativeAppInstallAd() {
        return mNativeAppInstallAd;
    }

    public NativeImageAd getNativeImageAd() {
        return mNativeImageAd;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        // Each load callback fills only its own field; load() clears all three, so an ad from an
        // earlier load is never the one presented.
        mNativeContentAd = nativeContentAd;
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        mNativeAppInstallAd = nativeAppInstallAd;
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onImageAdLoaded(NativeImageAd nativeImageAd) {
        mNativeImageAd = nativeImageAd;
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
        // Logs under the place's log name with the error code and description before marking the
        // provider FAILED.
        mAd.writeLog(getPlace().getLogName(), "Yandex Native onAdFailedToLoad",
            String.format("Error: %s %s", adRequestError.getCode(), adRequestError.getDescription()));
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onAdLeftApplication() {
        // Leaving the app after a tap on a bound ad is reported as CLICKED.
        setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void onAdOpened() {
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onAdClosed() { }
}
