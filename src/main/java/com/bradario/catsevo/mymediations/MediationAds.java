/*
 * Serves ads from two providers, AdMob first and YaAds as fallback, both built over the same
 * activity and layout. The constructor wires AdMob's failure callbacks so that any failed
 * interstitial, banner or rewarded load switches later loads to YaAds and re-issues the failed
 * request there at once. Showing picks whichever provider already has the ad loaded, checking
 * AdMob first.
 */
package com.bradario.catsevo.mymediations;

import android.widget.RelativeLayout;

import com.bradario.catsevo.AndroidLauncher;
import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.admob.AdMob;
import com.bradario.catsevo.yads.YaAds;

public class MediationAds {

    public static String TAG = "MediationAds";
    private YaAds yaAds;
    private AdMob adMob;
    /**
     * Starts true and is only ever set to false, by the failure callbacks below, so after one
     * AdMob failure every later loadVideo and initBanner call goes to YaAds.
     */
    private boolean isAdMobWork = true;

    public MediationAds(AndroidLauncher activity, RelativeLayout layout) {
        yaAds = new YaAds(activity, layout);
        adMob = new AdMob(activity, layout);

        adMob.setInterstitialMediationListener((request, message) -> {
            isAdMobWork = false;
            yaAds.requestInterstitial();
        });

        adMob.setBannerMediationListener((request, message) -> {
            isAdMobWork = false;
            yaAds.requestBanner();
        });

        adMob.setRewardedVideoMediationListener((request, message) -> {
            isAdMobWork = false;
            // The rewarded retry needs a request to report back to; with a null request nothing is
            // asked of YaAds.
            if (request != null) {
                yaAds.requestRewarded(request);
            }
        });
    }

    public void loadVideo(DarkVideoRewardRequest request) {
        // If either provider already holds a rewarded ad, the caller is told at once and no new
        // request is made.
        if (IsRewardedLoaded()) {
            request.callOnVideoLoaded(true);
        } else {
            if (isAdMobWork) {
                adMob.requestRewarded(request);
            } else {
                yaAds.requestRewarded(request);
            }
        }
    }

    public void showVideo(DarkVideoRewardRequest request) {
        // When neither provider has a rewarded ad loaded, nothing is shown and the request gets no
        // callback from here.
        if (adMob.rewardedIsLoaded()) {
            adMob.showRewarded(request);
        } else if(yaAds.rewardedIsLoaded()){
            yaAds.showRewarded(request);
        }
    }

    public void showInterstitial() {
        if (adMob.interstitialIsLoaded()) {
            adMob.showInterstitial();
        } else if(yaAds.interstitialIsLoaded()) {
            yaAds.showInterstitial();
        }
    }

    public boolean IsRewardedLoaded() {
        return adMob.rewardedIsLoaded() || yaAds.rewardedIsLoaded();
    }

    public void initBanner() {
        if (isAdMobWork) {
            adMob.requestBanner();
        } else {
            yaAds.requestBanner();
        }
    }

    public void cancelVideoRewardRequest() {
    }

    public void onDestroy() {
        yaAds.onDestroy();
        adMob.onDestroy();
    }

    public void removeBanner() {
        yaAds.removeBanner();
        adMob.removeBanner();
    }

    /**
     * Consent is passed to YaAds only.
     */
    public void setConsent(boolean isAgree) {
        yaAds.setConsent(isAgree);
    }
}
