// Stand-in for Google Mobile Ads' AdView, used because the real library is not served here.
// There is no ad server: a load answers on the main thread, failing while
// MobileAds.testLoadsFail is set. Size and unit id are accepted and not used.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = listener;
            if (l == null) return;
            if (MobileAds.testLoadsFail) {
                l.onAdFailedToLoad(new LoadAdError("Load failed: MobileAds.testLoadsFail"));
            } else {
                l.onAdLoaded();
            }
        });
    }

    /** A destroyed view reports nothing more, not even a load already under way. */
    public void destroy() {
        listener = null;
    }
}
