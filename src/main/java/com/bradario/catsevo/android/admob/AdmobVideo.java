/*
 * Manages one AdMob rewarded ad and ties each load and show to a DarkVideoRewardRequest held in
 * the shared request field, which the load, reward and full-screen callbacks read and clear.
 * request posts to the UI thread and either reports an already loaded ad at once or stores the
 * request and starts a load, whose callback reports success or failure to it. show posts to the UI
 * thread and, with an ad ready, stores the request and displays the ad; otherwise it falls back to
 * loading. During display the request receives the reward and then the close callback, while
 * analytics log the start and the reward. The loaded ad is dropped as soon as it is shown, so
 * every display needs a fresh load.
 */
package com.bradario.catsevo.android.admob;

import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.android.AndroidLauncher;
import com.bradario.catsevo.android.R;
import com.bradario.catsevo.android.mymediations.MediationAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobVideo {

    private AndroidLauncher context;
    private MediationAdListener mediationListener;
    /**
     * Non-null only between a successful load and the moment the ad is shown; isLoaded reads it.
     */
    private RewardedAd rewardAd;
    /**
     * The request waiting on the current load or display, or null when none is pending.
     */
    private DarkVideoRewardRequest request;

    private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd rewardAd) {
            AdmobVideo.this.rewardAd = rewardAd;
            AdmobVideo.this.rewardAd.setFullScreenContentCallback(contentCallback);

            // The field is cleared before the request is called, so this load reports to it only
            // once.
            DarkVideoRewardRequest _request = request;
            request = null;
            if (_request != null && _request.isValid()) {
                _request.callOnVideoLoaded(true);
            }

        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {

            rewardAd = null;


            DarkVideoRewardRequest _request = request;
            request = null;
            if (_request != null && _request.isValid()) {
                if (_request.isValid()) {
                    _request.callOnVideoLoaded(false);
                }
            }

            // The listener is told even when the request is null or no longer valid, and receives
            // it as it was.
            if (mediationListener != null) {
                mediationListener.onAdFailedToLoad(_request);
            }
        }
    };


    private OnUserEarnedRewardListener adOnRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            // "error" stands as the analytics id when no valid request is attached. The request is
            // kept here because the dismissal callback still needs it for callOnVideoClosed.
            String videoId = "error";

            DarkVideoRewardRequest _request = request;
            if (_request != null && _request.isValid()) {
                videoId = _request.getRewardId();
                _request.callOnReward();
            }

            Analytic.ins.AdRewardFinish(videoId);
        }
    };

    private FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            if (request != null) {
                request.callOnVideoClosed();
            }
            request = null;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // The ad can't be shown again, and the request is closed as on a dismissal.
            rewardAd = null;
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Once the ad appears, isLoaded turns false and a later show goes down the load path.
            rewardAd = null;

            String videoId = "error";

            DarkVideoRewardRequest _request = request;
            if (_request != null && _request.isValid()) {
                videoId = _request.getRewardId();
            }

            Analytic.ins.AdRewardStart(videoId);
        }
    };

    public AdmobVideo(AndroidLauncher context) {
        this.context = context;
    }

    private String getRewardAdId() {
        return context.getString(R.string.admob_reward_ad_id);
    }

    public void init() {

    }

    public void loadRewardVideo() {
        // isLoaded reports false for the whole time a load is in flight.
        rewardAd = null;

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, getRewardAdId(),
                adRequest, loadCallback);
    }

    public void show(DarkVideoRewardRequest _request) {
        showVideoInUiThread(_request);
    }

    public void request(DarkVideoRewardRequest _request) {
        loadVideoInUIThread(_request);
    }

    private void showVideoInUiThread(DarkVideoRewardRequest _request) {
        context.runOnUiThread(() -> showVideoClearly(_request));
    }

    /**
     * Without a loaded ad the request is not shown; it takes the load path and hears back through
     * callOnVideoLoaded, so the caller must call show again after that.
     */
    private void showVideoClearly(DarkVideoRewardRequest _request) {
        if (rewardAd != null) {

            request = _request;
            rewardAd.show(context, adOnRewardListener);
        } else {
            loadVideoClearly(_request);
        }
    }


    /**
     * With an ad already loaded, the request is told at once and the field is left untouched.
     * Otherwise a newer request replaces any earlier pending one in the field.
     */
    private void loadVideoClearly(DarkVideoRewardRequest _request) {
        if (rewardAd != null) {
            _request.callOnVideoLoaded(true);
        } else {
            request = _request;
            loadRewardVideo();
        }
    }

    private void loadVideoInUIThread(DarkVideoRewardRequest _request) {
        context.runOnUiThread(() -> loadVideoClearly(_request));
    }

    public boolean isLoaded() {
        return rewardAd != null;
    }

    public void setMediationListener(MediationAdListener mediationListener) {
        this.mediationListener = mediationListener;
    }
}
