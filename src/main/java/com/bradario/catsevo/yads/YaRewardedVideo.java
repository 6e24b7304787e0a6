/*
 * Loads and shows rewarded videos and reports each stage back to a DarkVideoRewardRequest. request
 * answers at once when an ad is already stored. Otherwise it keeps the request and loads on the UI
 * thread, and the load callback stores the ad and calls callOnVideoLoaded with true or false. show
 * keeps the request and shows the stored ad on the UI thread, passing start, reward and close on
 * to that request and to analytics. Nothing reloads after a video closes; a new request call is
 * needed.
 */
package com.bradario.catsevo.yads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradario.catsevo.AndroidLauncher;
import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.analytics.Analytic;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

public class YaRewardedVideo {
    private AndroidLauncher launcher;

    private final static String AdUnitId = "YANDEX_REWARDED_AD_UNIT_ID";

    private RewardedAd mRewardedAd = null;
    private RewardedAdLoader mRewardedAdLoader = null;

    /**
     * The one request that receives callbacks. request and show overwrite it, so results go to the
     * latest caller that was stored.
     */
    private DarkVideoRewardRequest request;

    public YaRewardedVideo(AndroidLauncher launcher) {
        this.launcher = launcher;
        mRewardedAdLoader = new RewardedAdLoader(launcher);

        mRewardedAdLoader.setAdLoadListener(new RewardedAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;

                // When no request has been stored yet, load results reach no one.
                if (request != null)
                    request.callOnVideoLoaded(true);
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                if (request != null)
                    request.callOnVideoLoaded(false);
            }
        });
    }

    private void showAd() {
        // With no stored ad, show does nothing and the request gets no callback at all.
        if (mRewardedAd != null) {
            mRewardedAd.setAdEventListener(new RewardedAdEventListener() {
                @Override
                public void onAdShown() {

                    if (request != null)
                        Analytic.ins.AdRewardStart(request.getRewardId());
                }

                @Override
                public void onAdFailedToShow(@NonNull AdError adError) {
                    // Ends like a dismissal: the ad is dropped and the request closed.
                    onAdDismissed();
                }

                @Override
                public void onAdDismissed() {
                    // Clearing the ad makes IsLoaded false, so the next request call starts a
                    // fresh load; then the caller learns the video closed.
                    if (mRewardedAd != null) {
                        mRewardedAd.setAdEventListener(null);
                        mRewardedAd = null;
                    }

                    if (request != null)
                        request.callOnVideoClosed();
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdImpression(@Nullable ImpressionData impressionData) {

                }

                @Override
                public void onRewarded(@NonNull Reward reward) {
                    // The finish is logged with the request's reward id, such as "tractor" from
                    // the offline-coins window.
                    if (request != null) {
                        request.callOnReward();
                        Analytic.ins.AdRewardFinish(request.getRewardId());
                    }
                }
            });

            mRewardedAd.show(launcher);
        }
    }

    private void loadInUiThread() {
        launcher.runOnUiThread(() -> LoadVideo());
    }

    private void showInUiThread() {
        launcher.runOnUiThread(() -> showAd());
    }

    private void LoadVideo() {
        if (mRewardedAdLoader != null) {
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(AdUnitId).build();
            mRewardedAdLoader.loadAd(adRequestConfiguration);
        }
    }

    public void request(DarkVideoRewardRequest request) {
        // A stored ad answers the new request at once without keeping it, so load callbacks still
        // go to the previously kept request until show stores this one.
        if (IsLoaded()) {
            request.callOnVideoLoaded(true);
        } else {
            this.request = request;
            loadInUiThread();
        }
    }

    public void show(DarkVideoRewardRequest request) {
        // Stored even when no ad is loaded, though showAd then does nothing.
        this.request = request;
        showInUiThread();
    }

    public boolean IsLoaded() {
        return mRewardedAd != null;
    }

    protected void onDestroy() {
        // Dropping the loader makes LoadVideo calls still queued after teardown do nothing.
        if (mRewardedAdLoader != null) {
            mRewardedAdLoader.setAdLoadListener(null);
            mRewardedAdLoader = null;
        }

        destroyRewardedAd();
    }

    private void destroyRewardedAd() {
        if (mRewardedAd != null) {
            mRewardedAd.setAdEventListener(null);
            mRewardedAd = null;
        }
    }
}
