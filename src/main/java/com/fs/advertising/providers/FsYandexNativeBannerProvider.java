/*
 * Shows a loaded Yandex native ad inside a caller's ViewGroup, building on FsYandexNativeProvider.
 * present picks the first of the content, app-install or image ads the superclass holds, in that
 * order. It inflates a matching layout, binds its views with a NativeAdViewBinder and registers
 * this provider for the ad's events. The layout for each ad kind can be overridden through its own
 * Bundle key. Later events move the status to CLICKED or OPENED.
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
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.R;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAdView;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;
import com.yandex.mobile.ads.nativeads.NativeImageAd;
import com.yandex.mobile.ads.nativeads.NativeImageAdView;

/**
 * Фсков реализация провайдера объявлений Yandex Native Banner
 */
public class FsYandexNativeBannerProvider extends FsYandexNativeProvider implements NativeAdEventListener {

    /**
     * Each key holds a layout resource id for one ad kind. A replacement layout's root must be the
     * matching Native*AdView type and must contain the ids bound below.
     */
    public static final String LAYOUT_ID_CONTENT = "yandex_layout_id_content";
    public static final String LAYOUT_ID_APP_INSTALL = "yandex_layout_id_app_install";
    public static final String LAYOUT_ID_IMAGE = "yandex_layout_id_image";

    public FsYandexNativeBannerProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, context, place, unit);
    }

    @Override
    public void present(ViewGroup layout, Bundle params) {
        if (getStatus() != ProviderStatus.LOADED) return;
        setStatus(ProviderStatus.OPENING);

        // Only the first non-null ad kind is shown. If all three are null, nothing is inflated,
        // yet the status below still becomes OPENED.
        if (getNativeContentAd() != null) {
            presentContentAd(layout, getNativeContentAd(), params);
        } else if (getNativeAppInstallAd() != null) {
            presentInstallAd(layout, getNativeAppInstallAd(), params);
        } else if (getNativeImageAd() != null) {
            presentImageAd(layout, getNativeImageAd(), params);
        }

        // Binding errors inside the present helpers are only logged, so OPENED is reached even
        // when the SDK rejected the binder.
        setStatus(ProviderStatus.OPENED);
    }

    private void presentContentAd(ViewGroup layout, NativeContentAd ad, Bundle params) {
        // A missing key reads as 0, which selects the default content layout.
        int layoutId = params != null ? params.getInt(LAYOUT_ID_CONTENT) : 0;
        if (layoutId == 0) layoutId = R.layout.view_ad_yandex_native_96_content;

        NativeContentAdView adView = (NativeContentAdView)LayoutInflater.from(layout.getContext()).inflate(layoutId, layout, false);
        layout.addView(adView);

        // The feedback and media views are new instances that are not added to the layout here.
        // The ivIcon id is bound as the image view.
        NativeAdViewBinder binder = new NativeAdViewBinder.Builder(adView)
                .setSponsoredView(adView.findViewById(R.id.tvSponsored))
                .setAgeView(adView.findViewById(R.id.tvAge))
                .setImageView(adView.findViewById(R.id.ivIcon))
                .setTitleView(adView.findViewById(R.id.tvTitle))
                .setBodyView(adView.findViewById(R.id.tvBody))
                .setWarningView(adView.findViewById(R.id.tvWarning))
                .setFeedbackView(new Button(layout.getContext()))
                .setMediaView(new MediaView(layout.getContext()))
                .build();

        // Content ads have no call-to-action binding; forward the button click to the title view
        View callToAction = adView.findViewById(R.id.btnCallToAction);
        callToAction.setOnClickListener(view -> adView.findViewById(R.id.tvTitle).performClick());

        // The listener is set before binding. Any Throwable from binding is logged at debug level,
        // and the inflated view stays in the layout.
        try {
            ad.setAdEventListener(this);
            ad.bindNativeAd(binder);
        } catch (Throwable t) {
            Log.d("Error", String.valueOf(t.getLocalizedMessage()));
        }
    }

    private void presentInstallAd(ViewGroup layout, NativeAppInstallAd ad, Bundle params) {
        int layoutId = params != null ? params.getInt(LAYOUT_ID_APP_INSTALL) : 0;
        if (layoutId == 0) layoutId = R.layout.view_ad_yandex_native_96_install;

        NativeAppInstallAdView adView = (NativeAppInstallAdView)LayoutInflater.from(layout.getContext()).inflate(layoutId, layout, false);
        layout.addView(adView);

        // Unlike the content ad, the install ad binds ivIcon as its icon and binds the button
        // directly as its call to action.
        NativeAdViewBinder binder = new NativeAdViewBinder.Builder(adView)
                .setSponsoredView(adView.findViewById(R.id.tvSponsored))
                .setAgeView(adView.findViewById(R.id.tvAge))
                .setIconView(adView.findViewById(R.id.ivIcon))
                .setTitleView(adView.findViewById(R.id.tvTitle))
                .setBodyView(adView.findViewById(R.id.tvBody))
                .setWarningView(adView.findViewById(R.id.tvWarning))
                .setCallToActionView(adView.findViewById(R.id.btnCallToAction))
                .setFeedbackView(new Button(layout.getContext()))
                .setMediaView(new MediaView(layout.getContext()))
                .build();

        try {
            ad.setAdEventListener(this);
            ad.bindNativeAd(binder);
        } catch (Throwable t) {
            Log.d("Error", String.valueOf(t.getLocalizedMessage()));
        }
    }

    private void presentImageAd(ViewGroup layout, NativeImageAd ad, Bundle params) {
        int layoutId = params != null ? params.getInt(LAYOUT_ID_IMAGE) : 0;
        if (layoutId == 0) layoutId = R.layout.view_ad_yandex_native_96_image;

        NativeImageAdView adView = (NativeImageAdView)LayoutInflater.from(layout.getContext()).inflate(layoutId, layout, false);
        layout.addView(adView);

        // Image ads bind only the sponsored label, the age label and the layout's mediaView, plus
        // a feedback button that is not attached to the layout.
        NativeAdViewBinder binder = new NativeAdViewBinder.Builder(adView)
                .setSponsoredView(adView.findViewById(R.id.tvSponsored))
                .setAgeView(adView.findViewById(R.id.tvAge))
                .setMediaView(adView.findViewById(R.id.mediaView))
                .setFeedbackView(new Button(layout.getContext()))
                .build();

        // Failures are handled as for the other two kinds: errors are logged, not passed on.
        try {
            ad.setAdEventListener(this);
            ad.bindNativeAd(binder);
        } catch (Throwable t) {
            Log.d("Error", String.valueOf(t.getLocalizedMessage()));
        }
    }


    @Override
    public void onAdLeftApplication() {
        setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void onAdOpened() {
        // An opened event keeps or restores OPENED after a click may have set CLICKED.
        setStatus(ProviderStatus.OPENED);
    }

    /**
     * Closing leaves the status unchanged.
     */
    @Override
    public void onAdClosed() {}
}
