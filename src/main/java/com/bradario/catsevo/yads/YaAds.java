/*
 * Bundles the interstitial, rewarded-video and banner wrappers behind one object for the Android
 * launcher, and each call forwards to the matching wrapper. All three wrappers are built before
 * the SDK initializes. Only the interstitial is requested automatically, once initialization
 * completes; rewarded videos and banners load when requested.
 */
package com.bradario.catsevo.yads;

import android.widget.RelativeLayout;

import com.bradario.catsevo.AndroidLauncher;
import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

public class YaAds {
    private YaInterstitial interstitial;
    private YaRewardedVideo rewardedVideo;
    private YaBanner banner;

    public YaAds(AndroidLauncher launcher, RelativeLayout layout) {
        interstitial = new YaInterstitial(launcher);
        rewardedVideo = new YaRewardedVideo(launcher);
        banner = new YaBanner(launcher, layout);

        // The completion callback starts the first interstitial load. Until one arrives,
        // showInterstitial does nothing, because the wrapper shows only a stored ad.
        MobileAds.initialize(launcher, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                requestInterstitial();
            }
        });
    }

    public void showInterstitial() {
        interstitial.show();
    }

    public void requestInterstitial() {
        interstitial.request();
    }

    public boolean interstitialIsLoaded() {
        return interstitial.isLoaded();
    }

    public void showRewarded(DarkVideoRewardRequest request) {
        rewardedVideo.show(request);
    }

    public void requestRewarded(DarkVideoRewardRequest request) {
        rewardedVideo.request(request);
    }

    public boolean rewardedIsLoaded() {
        return rewardedVideo.IsLoaded();
    }

    public void requestBanner() {
        banner.request();
    }

    public void removeBanner() {
        banner.removeView();
    }

    public void onDestroy() {
        interstitial.onDestroy();
        rewardedVideo.onDestroy();
        banner.onDestroy();
    }

    /**
     * Passes the user's ad-consent choice to the SDK as a global setting.
     */
    public void setConsent(boolean isConsentGiven) {
        MobileAds.setUserConsent(isConsentGiven);
    }
}
