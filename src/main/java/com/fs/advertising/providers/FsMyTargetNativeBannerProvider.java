/*
 * Presents a loaded myTarget native ad in a small layout instead of the parent's. It reuses the
 * parent's loading and reaches the ad through getMyTargetBanner and getMyTargetAd.
 * present(ViewGroup) runs only from LOADED: it sets OPENING and inflates the chosen layout into
 * the container. It then fills title, body, icon, sponsored label, age and call to action from the
 * banner, registers the clickable views with the ad and sets OPENED.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.R;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.ArrayList;

/**
 * Variant of the myTarget native provider for banner places: a small layout with title, body,
 * icon, age, sponsored label and call to action, and no large image.
 */
public class FsMyTargetNativeBannerProvider extends FsMyTargetNativeProvider {

    /**
     * Bundle key for a custom layout id; a missing key or 0 selects view_ad_mytarget_native_96.
     */
    public static String LAYOUT_ID = "mytarget_banner_layout_id";

    /**
     * Adds no state of its own; loading and the SDK callbacks are the parent's.
     */
    public FsMyTargetNativeBannerProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, context, place, unit);
    }

    @Override
    public void present(ViewGroup layout, Bundle params) {
        if (getStatus() != ProviderStatus.LOADED) return;
        setStatus(ProviderStatus.OPENING);

        // Bundle.getInt returns 0 for a missing key. This key differs from the MoPub native one,
        // so one bundle can carry a layout for each.
        int layoutId = params != null ? params.getInt(LAYOUT_ID) : 0;
        if (layoutId == 0) layoutId = R.layout.view_ad_mytarget_native_96;

        View nativeAdLayout = LayoutInflater.from(layout.getContext()).inflate(layoutId, layout, false);
        // The view is inflated unattached and then added, so it gets the container's layout
        // params.
        layout.addView(nativeAdLayout);

        // A null banner is allowed. Every part below then hides, except the sponsored label and
        // the button, which keep the layout's text.
        NativePromoBanner banner = getMyTargetBanner();

        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.tvTitle);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.tvBody);
        ImageView nativeAdIcon = nativeAdLayout.findViewById(R.id.ivIcon);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.tvSponsored);
        TextView nativeAdAge = nativeAdLayout.findViewById(R.id.tvAge);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.btnCallToAction);

        // As in the parent, a missing part hides only its own view; the sponsored label and the
        // button keep the layout's text when the banner has none.
        if (banner != null && banner.getTitle() != null) {
            nativeAdTitle.setText(banner.getTitle());
        } else {
            nativeAdTitle.setVisibility(View.GONE);
        }

        if (banner != null && banner.getDescription() != null) {
            nativeAdBody.setText(banner.getDescription());
        } else {
            nativeAdBody.setVisibility(View.GONE);
        }

        // The icon shows only when the banner, its icon and that icon's bitmap all exist. An icon
        // whose bitmap is missing hides the view.
        if (banner != null && banner.getIcon() != null && banner.getIcon().getBitmap() != null) {
            nativeAdIcon.setImageBitmap(banner.getIcon().getBitmap());
        } else {
            nativeAdIcon.setVisibility(View.GONE);
        }

        if (banner != null && banner.getAdvertisingLabel() != null) {
            sponsoredLabel.setText(banner.getAdvertisingLabel());
        }

        if (banner != null && banner.getAgeRestrictions() != null) {
            nativeAdAge.setText(banner.getAgeRestrictions());
        } else {
            nativeAdAge.setVisibility(View.GONE);
        }

        if (banner != null && banner.getCtaText() != null) {
            nativeAdCallToAction.setText(banner.getCtaText());
        }

        // Age and the sponsored label are left out, so they are not registered as clickable.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdIcon);

        // registerView runs after the views are filled, and OPENED follows it.
        getMyTargetAd().registerView(nativeAdLayout, clickableViews);

        setStatus(ProviderStatus.OPENED);
    }
}
