// Stand-in for Yandex Mobile Ads' InterstitialAd, used because the real library is not served
// here. Show reports shown, then dismissed, on the main thread.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private InterstitialAdEventListener listener;

    InterstitialAd() {
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdEventListener l = listener;
            if (l == null) return;
            l.onAdShown();
            l.onAdDismissed();
        });
    }
}
