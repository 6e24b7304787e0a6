// Stand-in for Google Mobile Ads' RewardedAd, used because the real library is not served here.
// There is no ad server: a load answers on the main thread, failing while MobileAds.testLoadsFail
// is set; show reports shown, then the reward, then dismissed, or fails while MobileAds.testShowsFail
// is set.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.testLoadsFail) {
                loadCallback.onAdFailedToLoad(new LoadAdError("Load failed: MobileAds.testLoadsFail"));
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback c = callback;
            if (MobileAds.testShowsFail) {
                if (c != null) c.onAdFailedToShowFullScreenContent(new AdError("Show failed: MobileAds.testShowsFail"));
                return;
            }
            if (c != null) c.onAdShowedFullScreenContent();
            rewardListener.onUserEarnedReward(new RewardItem() {
            });
            if (c != null) c.onAdDismissedFullScreenContent();
        });
    }
}
