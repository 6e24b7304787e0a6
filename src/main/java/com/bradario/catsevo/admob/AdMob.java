/*
 * Facade that owns one interstitial, one rewarded and one banner helper and forwards each call to
 * the matching helper. The constructor starts Mobile Ads SDK initialization. Once the SDK reports
 * back, the callback logs each adapter and initializes the full-screen helpers. The banner is not
 * loaded until requestBanner is called. The mediation listener setters pass failure listeners
 * straight through to each helper.
 */
package com.bradario.catsevo.admob;

import android.util.Log;
import android.widget.RelativeLayout;

import com.bradario.catsevo.AndroidLauncher;
import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.mymediations.MediationAdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.Map;

public class AdMob {

    private AndroidLauncher launcher;
    private AdMobInterstitial interstitial;
    private AdMobRewarded rewardedVideo;
    private AdMobBanner banner;

    public AdMob(AndroidLauncher launcher, RelativeLayout layout) {
        this.launcher = launcher;
        interstitial = new AdMobInterstitial(launcher);
        rewardedVideo = new AdMobRewarded(launcher);
        banner = new AdMobBanner(launcher, layout);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(launcher, initializationStatus -> {
            // The adapter map is keyed by adapter class name, and each entry's description and
            // latency are logged under the ADSTEST tag.
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapterClass);
                Log.d("ADSTEST", String.format(
                        "Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass, status.getDescription(), status.getLatency()));
            }
            // Start loading ads here...
            rewardedVideo.init();
            // Interstitial init posts the first load to the UI thread, while rewarded init does
            // nothing. Rewarded loads therefore wait for requestRewarded or showRewarded.
            interstitial.init();
        });


    }

    /**
     * removeView destroys the AdView, so after this or removeBanner only requestBanner can bring a
     * banner back.
     */
    public void onDestroy() {
        banner.removeView();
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

    /**
     * If no rewarded ad is ready, this loads one and reports the result to the request instead of
     * showing anything.
     */
    public void showRewarded(DarkVideoRewardRequest request) {
        rewardedVideo.show(request);
    }

    public void requestRewarded(DarkVideoRewardRequest request) {
        rewardedVideo.request(request);
    }

    public boolean rewardedIsLoaded() {
        return rewardedVideo.isLoaded();
    }

    public void setInterstitialMediationListener(MediationAdListener listener) {
        interstitial.setMediationListener(listener);
    }

    public void setRewardedVideoMediationListener(MediationAdListener listener) {
        rewardedVideo.setMediationListener(listener);
    }

    public void setBannerMediationListener(MediationAdListener listener) {
        banner.setMediationListener(listener);
    }

    /**
     * Each call destroys any current banner and loads a new one.
     */
    public void requestBanner() {
        banner.init();
    }

    public void removeBanner() {
        banner.removeView();
    }

}
