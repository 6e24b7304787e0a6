/*
 * Loads and shows AdMob rewarded ads for a DarkVideoRewardRequest. The request field holds the
 * single request waiting for a load result or tied to the ad on screen, and a newer call replaces
 * it. Public calls move to the UI thread. show plays a loaded ad or falls back to loading, and a
 * load request made while an ad is ready reports success at once. The load callback gives its
 * result to the waiting request and clears the field, while show sets it again for the reward,
 * start and close callbacks. rewardAd is cleared as soon as an ad starts showing, so each loaded
 * ad is shown at most once.
 */
package com.bradario.catsevo.admob;

import com.bradario.catsevo.AndroidLauncher;
import com.bradario.catsevo.R;
import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.mymediations.MediationAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdMobRewarded {
    private RewardedAd rewardAd;
    private AndroidLauncher context;
    private MediationAdListener mediationListener;
    private DarkVideoRewardRequest request;

    public AdMobRewarded(AndroidLauncher context) {
        this.context = context;
    }

    private String getRewardAdId() {
        return context.getString(R.string.admob_reward_ad_id);
    }

    public void loadRewardVideo() {
        // Cleared first so isLoaded reads false while this load is in flight.
        rewardAd = null;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, getRewardAdId(), adRequest, loadCallback);

    }


    private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            rewardAd = rewardedAd;
            rewardAd.setFullScreenContentCallback(contentCallback);

            DarkVideoRewardRequest r = request;
            // Cleared before notifying so a later show can't reuse this request. A cancelled
            // request gets no load result.
            request = null;
            if (r != null && r.isValid()) {
                r.callOnVideoLoaded(DarkVideoRewardRequest.STATUS_SUCCESS);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            rewardAd = null;

            DarkVideoRewardRequest r = request;
            request = null;
            if (r != null) {
                if (r.isValid()) {
                    r.callOnVideoLoaded(DarkVideoRewardRequest.STATUS_FAILED);
                }
            }

            if(mediationListener != null) {
                // The listener is told even when the request is null or cancelled.
                mediationListener.onAdFailedToLoad(r, adError.getMessage());
            }
        }
    };

    private OnUserEarnedRewardListener adOnRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem reward) {
            DarkVideoRewardRequest r = request;
            String id;

            // The reward relies on the request that showVideoClearly set. Without it, or once it
            // is cancelled, no reward is delivered and analytics logs "error".
            if (r == null || !r.isValid()) {
                id = "error";
            } else {
                id = r.getRewardId();
                r.callOnReward();
            }

            Analytic.ins.AdRewardFinish(id);
        }
    };

    private FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // The close notice goes out even to a cancelled request, unlike load results and
            // rewards.
            if (request != null) {
                // Notify that the video was closed
                request.callOnVideoClosed();
            }
            // Drop the request once the ad is closed
            request = null;
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called when ad is shown.
            rewardAd = null;

            DarkVideoRewardRequest r = request;
            String id;

            if (r == null || !r.isValid()) {
                id = "error";
            } else {
                id = r.getRewardId();
            }

            Analytic.ins.AdRewardStart(id);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // The ad can't be shown again, and the request is closed as on a dismissal.
            rewardAd = null;
            // Reuses the dismissal path, so the request gets its close notice and is dropped.
            onAdDismissedFullScreenContent();
        }
    };

    public void show(DarkVideoRewardRequest request) {
        showVideoInUiThread(request);
    }

    public void request(DarkVideoRewardRequest request) {
        loadVideoInUIThread(request);
    }

    private void showVideoInUiThread(DarkVideoRewardRequest request) {
        context.runOnUiThread(() -> showVideoClearly(request));
    }

    private void showVideoClearly(DarkVideoRewardRequest request) {
        if (rewardAd != null) {
            this.request = request;
            rewardAd.show(context, adOnRewardListener);
        } else {
            // Example: show with no ad ready stores the request and loads. On success the request
            // gets onVideoLoaded(true), but nothing is shown until show is called again.
            loadVideoClearly(request);
        }
    }

    private void loadVideoClearly(DarkVideoRewardRequest request) {
        if (rewardAd != null) {
            request.callOnVideoLoaded(DarkVideoRewardRequest.STATUS_SUCCESS);
        } else {
            // Replaces any request still waiting, which then gets no load result.
            this.request = request;
            loadRewardVideo();
        }
    }

    private void loadVideoInUIThread(DarkVideoRewardRequest r) {
        context.runOnUiThread(() -> loadVideoClearly(r));
    }

    public boolean isLoaded() {
        return rewardAd != null;
    }

    public void setMediationListener(MediationAdListener mediationListener) {
        this.mediationListener = mediationListener;
    }

    /**
     * Empty, so no rewarded ad loads until request or show is called.
     */
    public void init() {

    }
}
