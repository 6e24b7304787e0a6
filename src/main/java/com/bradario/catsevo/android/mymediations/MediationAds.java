/*
 * Combines two ad sources, with the AdMob helper first and the YaAds helper as fallback. The
 * constructor registers failure listeners on the AdMob helper that forward each failed
 * interstitial, rewarded or banner load to the matching YaAds request, so a fallback load starts
 * only after the first source fails. Showing checks the AdMob helper's loaded state first and
 * otherwise tries YaAds, doing nothing if neither is ready. Both helpers share the launcher and
 * layout passed in.
 */
package com.bradario.catsevo.android.mymediations;

import android.widget.RelativeLayout;

import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.android.AndroidLauncher;
import com.bradario.catsevo.android.admob.AdMob;
import com.bradario.catsevo.android.yads.YaAds;

public class MediationAds {
    public static String TAG="MediationAds";
    private YaAds yaAds;

    private AdMob adMob;

    public MediationAds(final AndroidLauncher launcher, RelativeLayout layout) {
        yaAds=new YaAds(launcher,layout);
        adMob=new AdMob(launcher,layout);
        adMob.setInterstitialMediationListener(new MediationAdListener() {
            @Override
            public void onAdFailedToLoad(DarkVideoRewardRequest request) {
                yaAds.requestInterstitial();
            }
        });
        adMob.setRewardedVideoMediationListener(new MediationAdListener() {
            @Override
            public void onAdFailedToLoad(DarkVideoRewardRequest request) {
                // A YaAds rewarded load needs the request to deliver its callbacks, so a null
                // request skips the fallback.
                if(request!=null)
                    yaAds.requestRewarded(request);
            }
        });
        adMob.setBannerMediationListener(new MediationAdListener() {
            @Override
            public void onAdFailedToLoad(DarkVideoRewardRequest request) {
                yaAds.requestBanner();
            }


        });
    }

    /**
     * Only the AdMob helper is asked here; YaAds is reached through the rewarded failure listener
     * above.
     */
    public void loadVideo(DarkVideoRewardRequest request) {
        adMob.requestRewarded(request);
    }
    public void cancelVideoRewardRequest() {

    }

    public void showVideo(DarkVideoRewardRequest request) {
        // The order sets priority: when both sources are loaded, the AdMob ad is shown and the
        // YaAds one is left untouched.
        boolean admobLoad=adMob.rewardedIsLoaded();
        if(admobLoad)
            adMob.showRewarded(request);
        else {
            boolean yaLoad=yaAds.rewardedIsLoaded();
           if(yaLoad)
               yaAds.showRewarded(request);
        }
    }

    public void showInterstitial() {
        boolean admobLoad=adMob.interstitialIsLoaded();
        if(admobLoad)
            adMob.showInterstitial();
        else {
            boolean yaLoad=yaAds.interstitialIsLoaded();
            if(yaLoad)
                yaAds.showInterstitial();
        }
    }

    public boolean IsRewardedLoaded() {
        boolean admobLoad=adMob.rewardedIsLoaded();
        boolean yaLoad=yaAds.rewardedIsLoaded();
        // True if either source could serve showVideo, so callers can check readiness without
        // knowing the source.
        return admobLoad||yaLoad;
    }

    public void initBanner(){
        adMob.initBanner();
    }

    public void removeBanner() {
        // Both helpers are told to remove their banner, since it may have come from either the
        // AdMob helper or the YaAds fallback.
        adMob.removeBanner();
        yaAds.removeBanner();
    }
}
