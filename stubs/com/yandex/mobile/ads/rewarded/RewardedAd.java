// Stand-in for Yandex Mobile Ads' RewardedAd, used because the real library is not served here.
// Show reports shown, then the reward, then dismissed, on the main thread.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RewardedAd {
    private RewardedAdEventListener listener;

    RewardedAd() {
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedAdEventListener l = listener;
            if (l == null) return;
            l.onAdShown();
            l.onRewarded(new Reward() {
            });
            l.onAdDismissed();
        });
    }
}
