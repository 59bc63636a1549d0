// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a native ad layout that bindNativeAd fills. Views left unset stay null and are
 * skipped.
 */
public class NativeAdViewBinder {
    final View nativeAdView;
    final TextView sponsoredView;
    final TextView ageView;
    final TextView domainView;
    final TextView titleView;
    final TextView bodyView;
    final TextView warningView;
    final Button callToActionView;
    final ImageView faviconView;
    final ImageView iconView;
    final ImageView imageView;
    final MediaView mediaView;
    final Button feedbackView;

    NativeAdViewBinder(Builder builder) {
        nativeAdView = builder.nativeAdView;
        sponsoredView = builder.sponsoredView;
        ageView = builder.ageView;
        domainView = builder.domainView;
        titleView = builder.titleView;
        bodyView = builder.bodyView;
        warningView = builder.warningView;
        callToActionView = builder.callToActionView;
        faviconView = builder.faviconView;
        iconView = builder.iconView;
        imageView = builder.imageView;
        mediaView = builder.mediaView;
        feedbackView = builder.feedbackView;
    }

    public static class Builder {
        private final View nativeAdView;
        private TextView sponsoredView;
        private TextView ageView;
        private TextView domainView;
        private TextView titleView;
        private TextView bodyView;
        private TextView warningView;
        private Button callToActionView;
        private ImageView faviconView;
        private ImageView iconView;
        private ImageView imageView;
        private MediaView mediaView;
        private Button feedbackView;

        public Builder(View nativeAdView) {
            this.nativeAdView = nativeAdView;
        }

        public Builder setSponsoredView(TextView view) {
            sponsoredView = view;
            return this;
        }

        public Builder setAgeView(TextView view) {
            ageView = view;
            return this;
        }

        public Builder setDomainView(TextView view) {
            domainView = view;
            return this;
        }

        public Builder setTitleView(TextView view) {
            titleView = view;
            return this;
        }

        public Builder setBodyView(TextView view) {
            bodyView = view;
            return this;
        }

        public Builder setWarningView(TextView view) {
            warningView = view;
            return this;
        }

        public Builder setCallToActionView(Button view) {
            callToActionView = view;
            return this;
        }

        public Builder setFaviconView(ImageView view) {
            faviconView = view;
            return this;
        }

        public Builder setIconView(ImageView view) {
            iconView = view;
            return this;
        }

        public Builder setImageView(ImageView view) {
            imageView = view;
            return this;
        }

        public Builder setMediaView(MediaView view) {
            mediaView = view;
            return this;
        }

        public Builder setFeedbackView(Button view) {
            feedbackView = view;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
