// Stand-in for the Yandex Mobile Ads SDK, used because the real SDK cannot load ads here.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.AdRequestError;

/**
 * Rewarded ad events.
 */
public interface RewardedAdEventListener {

    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError adRequestError);

    void onAdShown();

    void onAdDismissed();

    void onRewarded(Reward reward);

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
