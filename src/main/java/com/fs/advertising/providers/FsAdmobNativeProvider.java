/*
 * Loads an AdMob unified native ad and shows it either through the host activity or by inflating
 * it into a given ViewGroup. The constructor posts creation of the AdLoader to the main looper and
 * load posts its request there too, so when both are posted from one thread the loader exists
 * before loadAd runs. Status follows SDK callbacks: the unified-ad callback stores the ad and sets
 * LOADED, and listener callbacks set FAILED, CLICKED, OPENED or CLOSED. Both present methods do
 * nothing unless the status is LOADED.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class FsAdmobNativeProvider extends FsAdProvider {
    /**
     * Assigned on the main thread when a load succeeds; null until then, and getAd returns it
     * without a check.
     */
    private UnifiedNativeAd nativeAd;
    private AdLoader adLoader;

    public FsAdmobNativeProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        new Handler(Looper.getMainLooper()).post(() -> {
            adLoader = new AdLoader.Builder(context, unit.getBlockId())
                    .forUnifiedNativeAd(unifiedNativeAd -> {
                        // The ad is stored before the status changes, so anything reacting to
                        // LOADED can already read it through getAd.
                        nativeAd = unifiedNativeAd;
                        setStatus(ProviderStatus.LOADED);
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            // Failures are written to the ad log under this place's log name with
                            // the numeric code before FAILED is set.
                            ad.writeLog(
                                    getPlace().getLogName(),
                                    "AdMob Native onAdFailedToLoad",
                                    String.format("Error Code: %s", i));
                            setStatus(ProviderStatus.FAILED);
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            setStatus(ProviderStatus.CLICKED);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            setStatus(ProviderStatus.CLOSED);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                            setStatus(ProviderStatus.CLOSED);
                        }

                        // LOADED is not set here; the unified-ad callback above sets it once the
                        // ad object is available.
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            setStatus(ProviderStatus.OPENED);
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
        });
    }

    public UnifiedNativeAd getAd() {
        return nativeAd;
    }

    @Override
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            adLoader.loadAd(new AdRequest.Builder().build());
        });
    }

    @Override
    public void present(FsAdActivity activity, Bundle extras) {
        if(getStatus() != ProviderStatus.LOADED) return;
        // Leaves the status at LOADED and hands this provider, its place and unit to the activity,
        // which decides how to show it.
        activity.presentNativeAd(getPlace(), getUnit(), this, extras);
    }

    @Override
    public void present(ViewGroup viewGroup, Bundle extras) {
        if(getStatus() != ProviderStatus.LOADED) return;
        setStatus(ProviderStatus.OPENING);
        // With null extras or no key, getInt yields 0 and the fullscreen layout is used; a nonzero
        // resource id is taken as given.
        int layoutId = extras != null ? extras.getInt(FsAdmobNativeBannerProvider.LAYOUT_ID) : 0;
        if(layoutId == 0) layoutId = R.layout.view_ad_admob_native_fullscreen;
        // Inflated with attachToRoot false so layout params come from viewGroup while the view is
        // added explicitly later, after its fields are filled.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        UnifiedNativeAd nativeAd = getAd();
        MediaView mvCover = adView.findViewById(R.id.ad_media);
        Button btnCallToAction = adView.findViewById(R.id.btnCallToAction);
        ImageView ivIcon = adView.findViewById(R.id.ivIcon);
        TextView tvTitle = adView.findViewById(R.id.tvTitle);
        TextView tvBody = adView.findViewById(R.id.tvBody);
        TextView tvSponsored = adView.findViewById(R.id.tvSponsored);
        TextView tvPrice = adView.findViewById(R.id.tvAdPrice);
        TextView tvStore = adView.findViewById(R.id.tvAdStore);
        adView.setHeadlineView(tvTitle);
        adView.setBodyView(tvBody);
        adView.setCallToActionView(btnCallToAction);
        adView.setIconView(ivIcon);
        adView.setAdvertiserView(tvSponsored);
        adView.setPriceView(tvPrice);
        adView.setStoreView(tvStore);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Unlike the other assets the media view is not filled by hand; the SDK populates it with
        // the main image or video on setNativeAd.
        adView.setMediaView(mvCover);
        if(nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if(nativeAd.getCallToAction() != null) {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if(nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        if(nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Price and store collapse with GONE when missing, whereas body and advertiser keep their
        // space with INVISIBLE.
        if(nativeAd.getPrice() != null) {
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        } else tvPrice.setVisibility(View.GONE);
        if(nativeAd.getStore() != null) {
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        } else {
            tvStore.setVisibility(View.GONE);
        }
        viewGroup.addView(adView);
        adView.setNativeAd(nativeAd);
        // The video callbacks only forward onVideoEnd to the default; status does not follow video
        // playback.
        VideoController vc = nativeAd.getVideoController();
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
        // OPENED is set right after rendering, and the listener's onAdOpened may set it again
        // later.
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public ProviderType getType() {
        return ProviderType.AdmobNative;
    }
}
