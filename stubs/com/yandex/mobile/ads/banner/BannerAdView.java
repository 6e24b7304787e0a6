// Stand-in for Yandex Mobile Ads' BannerAdView, used because the real library is not served here.
// There is no ad server: a load reports loaded on the main thread. Size and unit id are accepted
// and not used.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends View {
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(BannerAdSize adSize) {
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerAdEventListener l = listener;
            if (l != null) l.onAdLoaded();
        });
    }

    /** A destroyed view reports nothing more, not even a load already under way. */
    public void destroy() {
        listener = null;
    }
}
