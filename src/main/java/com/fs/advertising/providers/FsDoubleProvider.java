/*
 * Loads up to two native child ads, Yandex or myTarget, from this unit's children and shows them
 * stacked in one full-screen layout. load starts two children at once. Each child reports back
 * through providerStatusDidChanged, which records the loaded ones. loadNextUnit pulls a
 * replacement after a failure and settles the final status once nothing is left to try. The queue,
 * loadingCount and loadedProviders are shared by these paths and change only there. Presenting
 * hands off to the single loaded child, or fills both blocks itself, and Yandex ad events report
 * clicks back through this provider.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAdView;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;
import com.yandex.mobile.ads.nativeads.NativeImageAd;
import com.yandex.mobile.ads.nativeads.NativeImageAdView;

import java.util.ArrayList;
import java.util.List;

public class FsDoubleProvider extends FsAdProvider implements FsAdProvider.ProviderDelegate, NativeAdEventListener {

    /**
     * Copy of the unit's children, consumed from the front by loadNextUnit; an empty queue means
     * there are no more candidates to start.
     */
    private ArrayList<FsAdUnit> queue;
    private Context context;
    private FsAd ad;
    /**
     * Children that reported LOADED, in arrival order. Index 0 fills the first block and index 1
     * the second. It stops growing at two because providerStatusDidChanged ignores every report
     * once it holds two.
     */
    public ArrayList<FsAdProvider> loadedProviders = new ArrayList<>();
    /**
     * Children started but not yet reported as LOADED or FAILED; the final status is decided only
     * when this is zero and the queue is empty.
     */
    private int loadingCount;

    public FsDoubleProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        this.ad = ad;
        this.context = context;
        // Copying means removals from the queue leave the unit's own child list untouched.
        this.queue = new ArrayList<>(unit.getChildren());
    }

    @Override
    public void load() {
        // Two children are started so that two ads can load in parallel. The second start is
        // skipped when the first call already settled FAILED. Example: children [banner] make the
        // first call skip the banner, find the queue empty with nothing loading or loaded, and set
        // FAILED.
        setStatus(ProviderStatus.LOADING);
        loadNextUnit();
        if (getStatus() != ProviderStatus.FAILED) {
            loadNextUnit();
        }
    }

    @Override
    public void present(FsAdActivity activity, Bundle data) {
        // Only a LOADED provider is shown; in any other state the call does nothing.
        if (getStatus() != ProviderStatus.LOADED) return;
        // With exactly one loaded child, that child presents itself in its own way; otherwise the
        // activity receives this provider for its native presentation.
        if (loadedProviders.size() == 1) {
            loadedProviders.get(0).present(activity, data);
        } else {
            activity.presentNativeAd(getPlace(), getUnit(), this, data);
        }
    }

    @Override
    public void present(ViewGroup parentView, Bundle data) {
        if (getStatus() != ProviderStatus.LOADED) return;
        setStatus(ProviderStatus.OPENING);
        // Inflated with attachToRoot false and then added explicitly, so the returned view is the
        // layout root and its ids can be looked up on it.
        View view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.view_ad_double_native_fullscreen, parentView, false);
        parentView.addView(view);

        // The first loaded child fills llBlock1. A child type other than the two native types
        // leaves the block empty.
        if (loadedProviders.size() >= 1) {
            FsAdProvider provider = loadedProviders.get(0);
            ViewGroup block1 = view.findViewById(R.id.llBlock1);
            switch (provider.getType()) {
                case YandexNative:
                    initYandexBlock(block1, (FsYandexNativeProvider) provider);
                    break;
                case MyTargetNative:
                    initMytargetBlock(block1, (FsMyTargetNativeProvider) provider);
                    break;
            }
        }

        // Only with two loaded children is llBlock2 filled; with one, it stays empty.
        if (loadedProviders.size() > 1) {
            FsAdProvider provider = loadedProviders.get(1);
            ViewGroup block2 = view.findViewById(R.id.llBlock2);
            switch (provider.getType()) {
                case YandexNative:
                    initYandexBlock(block2, (FsYandexNativeProvider) provider);
                    break;
                case MyTargetNative:
                    initMytargetBlock(block2, (FsMyTargetNativeProvider) provider);
                    break;
            }
        }


        // OPENED is set once both blocks are handled, even when a Yandex bind only logged an
        // error.
        setStatus(ProviderStatus.OPENED);
    }

    private void initMytargetBlock(ViewGroup parent, FsMyTargetNativeProvider provider) {
        // Inflated with no parent, so the child view is built without parent layout params and
        // then added to the block.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ad_mytarget_native_single, null, false);
        parent.addView(view);

        final TextView title = view.findViewById(R.id.tvTitle);
        final TextView body = view.findViewById(R.id.tvBody);
        final ImageView icon = view.findViewById(R.id.ivIcon);
        final ImageView image = view.findViewById(R.id.ivImage);
        final TextView sponsored = view.findViewById(R.id.tvSponsored);
        final TextView age = view.findViewById(R.id.tvAge);
        final Button btn = view.findViewById(R.id.btnCallToAction);

        NativePromoBanner banner = provider.getMyTargetBanner();

        // Заполняем вьюшки
        try {
            // Each try hides its view when building the value throws NullPointerException. For
            // example, a null icon or image object fails at getBitmap() and that ImageView is set
            // to GONE.
            title.setText(banner.getTitle());
        } catch (NullPointerException e) {
            title.setVisibility(View.GONE);
        }

        try {
            body.setText(banner.getDescription());
        } catch (NullPointerException e) {
            body.setVisibility(View.GONE);
        }

        try {
            icon.setImageBitmap(banner.getIcon().getBitmap());
        } catch (NullPointerException e) {
            icon.setVisibility(View.GONE);
        }
        try {
            image.setImageBitmap(banner.getImage().getBitmap());
        } catch (NullPointerException e) {
            image.setVisibility(View.GONE);
        }

        try {
            // Unlike the other fields, the sponsored label stays visible when this fails.
            sponsored.setText(banner.getAdvertisingLabel());
        } catch (NullPointerException e) {
        }

        try {
            age.setText(banner.getAgeRestrictions());
        } catch (NullPointerException e) {
            age.setVisibility(View.GONE);
        }

        final List<View> clickables = new ArrayList<>();
        // At first only the call-to-action button is registered as clickable.
        clickables.add(btn);

        final NativeAd ad = provider.getMyTargetAd();
        ad.registerView(view, clickables);

        // new Handler() uses the current thread's looper, so this method must run on a looper
        // thread. After 1000 ms the list gains image, title, body and icon, and the same view is
        // registered again with all five.
        new Handler().postDelayed(() -> {
            clickables.add(image);
            clickables.add(title);
            clickables.add(body);
            clickables.add(icon);
            ad.registerView(view, clickables);
        }, 1000);
    }

    private void initYandexBlock(ViewGroup parent, FsYandexNativeProvider provider) {
        // Checks content, then app-install, then image ads; the first non-null one is inflated and
        // bound. If all three are null, the block stays empty.
        if (provider.getNativeContentAd() != null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ad_yandex_native_single_content, null, false);
            parent.addView(view);
            bindContentAd(provider.getNativeContentAd(), (NativeContentAdView) view);
        } else if (provider.getNativeAppInstallAd() != null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ad_yandex_native_single_app_install, null, false);
            parent.addView(view);
            bindAppInstallAd(provider.getNativeAppInstallAd(), (NativeAppInstallAdView) view);
        } else if (provider.getNativeImageAd() != null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ad_yandex_native_single_image, null, false);
            parent.addView(view);
            bindImageAd(provider.getNativeImageAd(), (NativeImageAdView) view);

        }
    }

    /**
     * Binds a Yandex content ad. No call-to-action view is set on its binder, and the feedback
     * view is a fresh Button that is not part of the layout.
     */
    private void bindContentAd(NativeContentAd ad, NativeContentAdView view) {

        // Clip the favicon to its outline (API 21+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.findViewById(R.id.ivFavicon).setClipToOutline(true);
        }

        NativeAdViewBinder binder = new NativeAdViewBinder.Builder(view)
                .setSponsoredView(view.findViewById(R.id.tvSponsored))
                .setAgeView(view.findViewById(R.id.tvAge))
                .setMediaView(view.findViewById(R.id.mediaView))
                .setFaviconView(view.findViewById(R.id.ivFavicon))
                .setDomainView(view.findViewById(R.id.tvDomain))
                .setTitleView(view.findViewById(R.id.tvTitle))
                .setBodyView(view.findViewById(R.id.tvBody))
                .setWarningView(view.findViewById(R.id.tvWarning))
                .setFeedbackView(new Button(view.getContext()))
                .build();

        // Taps on the button and the background are forwarded as clicks on the title view, which
        // is bound to the ad.
        view.findViewById(R.id.btnCallToAction).setOnClickListener(v -> view.findViewById(R.id.tvTitle).performClick());
        view.findViewById(R.id.ivBackground).setOnClickListener(v -> view.findViewById(R.id.tvTitle).performClick());

        // The listener is set before binding so that leaving the app reaches onAdLeftApplication.
        // Any Throwable from binding is logged and swallowed, and the inflated view stays in
        // place.
        try {
            ad.setAdEventListener(this);
            ad.bindNativeAd(binder);
        } catch (Throwable e) {
            Log.d("Error", String.valueOf(e.getLocalizedMessage()));
        }
    }

    /**
     * Binds a Yandex app-install ad. Unlike the content ad, the favicon view is bound as the icon
     * and the button as the call-to-action view. The forwarding listeners below are set before
     * bindNativeAd runs.
     */
    private void bindAppInstallAd(NativeAppInstallAd ad, NativeAppInstallAdView view) {

        // Clip the favicon to its outline (API 21+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.findViewById(R.id.ivFavicon).setClipToOutline(true);
        }

        NativeAdViewBinder binder = new NativeAdViewBinder.Builder(view)
                .setSponsoredView(view.findViewById(R.id.tvSponsored))
                .setAgeView(view.findViewById(R.id.tvAge))
                .setMediaView(view.findViewById(R.id.mediaView))
                .setIconView(view.findViewById(R.id.ivFavicon))
                .setTitleView(view.findViewById(R.id.tvTitle))
                .setBodyView(view.findViewById(R.id.tvBody))
                .setWarningView(view.findViewById(R.id.tvWarning))
                .setCallToActionView(view.findViewById(R.id.btnCallToAction))
                .setFeedbackView(new Button(view.getContext()))
                .build();

        view.findViewById(R.id.btnCallToAction).setOnClickListener(v -> view.findViewById(R.id.tvTitle).performClick());
        view.findViewById(R.id.ivBackground).setOnClickListener(v -> view.findViewById(R.id.tvTitle).performClick());

        try {
            ad.setAdEventListener(this);
            ad.bindNativeAd(binder);
        } catch (Throwable e) {
            Log.d("Error", String.valueOf(e.getLocalizedMessage()));
        }
    }

    /**
     * Binds a Yandex image ad with only sponsored, age, media and call-to-action views. No title
     * is bound, so no click forwarding is installed; ivFavicon is clipped but not bound.
     */
    private void bindImageAd(NativeImageAd ad, NativeImageAdView view) {

        // Clip the favicon to its outline (API 21+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.findViewById(R.id.ivFavicon).setClipToOutline(true);
        }

        NativeAdViewBinder binder = new NativeAdViewBinder.Builder(view)
                .setSponsoredView(view.findViewById(R.id.tvSponsored))
                .setAgeView(view.findViewById(R.id.tvAge))
                .setMediaView(view.findViewById(R.id.mediaView))
                .setCallToActionView(view.findViewById(R.id.btnCallToAction))
                .build();

        try {
            ad.setAdEventListener(this);
            ad.bindNativeAd(binder);
        } catch (Throwable e) {
            Log.d("Error", String.valueOf(e.getLocalizedMessage()));
        }
    }

    @Override
    public ProviderType getType() {
        return ProviderType.Double;
    }

    private void loadNextUnit() {
        // Reached once all children are consumed, and decided once none is still loading. One
        // loaded child is enough for LOADED.
        if (queue.isEmpty()) {
            if (loadingCount > 0) return;
            if (loadedProviders.size() > 0) {
                setStatus(ProviderStatus.LOADED);
            } else {
                setStatus(ProviderStatus.FAILED);
            }
            return;
        }

        // Children are removed from the front, so they are tried in their configured order.
        FsAdUnit unit = queue.remove(0);

        // Children that are not native are skipped by recursing to the next one; a run of skipped
        // units adds one call level each.
        if (!unit.getType().equals("native")) {
            loadNextUnit();
            return;
        }
        FsAdProvider provider = null;
        // Provider id 1 builds a Yandex child and 2 a myTarget child; any other id leaves provider
        // null and the unit is skipped.
        Integer providerId = Integer.valueOf(unit.getProviderId());
        switch (providerId) {
            case 1:
                provider = new FsYandexNativeProvider(ad, context, getPlace(), unit);
                break;

            case 2:
                provider = new FsMyTargetNativeProvider(ad, context, getPlace(), unit);
                break;
        }

        if (provider == null) {
            loadNextUnit();
            return;
        }

        // The delegate is set and loadingCount is raised before load(), so a child that reports
        // during load() is still routed here and decremented against a counted load.
        provider.setDelegate(this);
        loadingCount++;
        provider.load();
    }

    @Override
    public void providerStatusDidChanged(FsAdProvider provider, ProviderStatus status) {
        // Once two children are loaded, later reports from any child are dropped, failures
        // included, and loadingCount no longer changes.
        if (loadedProviders.size() == 2) return;

        switch (status) {
            // Example with queue [A, B, C]: A and B start and C waits. When A loads the size is 1
            // and the queue is not empty, so nothing happens. When B fails, loadingCount drops to
            // 0 and C starts.
            case LOADED:
                loadingCount--;
                loadedProviders.add(provider);
                if (loadedProviders.size() == 2) {
                    setStatus(ProviderStatus.LOADED);
                } else if (queue.isEmpty()) {
                    // With one loaded child and no queue left, loadNextUnit sets LOADED only if no
                    // other child is still loading.
                    loadNextUnit();
                }
                break;
            case FAILED:
                // A failed child is replaced by the next queued one; with the queue empty, this
                // call settles LOADED or FAILED instead. Any other status a child reports is
                // ignored here.
                loadingCount--;
                loadNextUnit();
                break;
        }
    }

    @Override
    public long getTimeout() {
        return 10000;
    }


    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLeftApplication() {
        // Leaving the app from a bound Yandex ad is recorded as a click on this provider; opened
        // and closed events do nothing.
        setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void onAdClosed() {

    }
}
