/*
 * Creates one AdMob banner view and attaches it to the given RelativeLayout only after an ad has
 * loaded. The public bannerLoaded flag tracks whether the view currently holds an ad. A load
 * failure detaches the view, clears the flag and reports to the mediation listener with null.
 * removeView detaches and destroys the view, so init has to run again to get a new banner.
 */
package com.bradario.catsevo.android.admob;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.bradario.catsevo.android.AndroidLauncher;
import com.bradario.catsevo.android.R;
import com.bradario.catsevo.android.mymediations.LayoutParam;
import com.bradario.catsevo.android.mymediations.MediationAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdmobBanner {
    public boolean bannerLoaded = false;
    private AndroidLauncher launcher;
    private RelativeLayout layout;
    private MediationAdListener listener;

    private AdView adView = null;


    public AdmobBanner(AndroidLauncher launcher, RelativeLayout bannerLayout) {
        this.launcher = launcher;
        layout = bannerLayout;
    }

    public void init() {
        createBanner();
    }

    private void createBanner() {
        // SMART_BANNER stretches the banner to the screen width and picks its height from the
        // screen size.
        AdSize adSize = AdSize.SMART_BANNER;


        AdRequest request = new AdRequest.Builder().build();

        adView = new AdView(launcher);
        adView.setAdSize(adSize);
        adView.setAdUnitId(getAdId());
        adView.setBackgroundColor(Color.TRANSPARENT);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                bannerLoaded = false;
                layout.removeView(adView);
                FailedToLoad();
            }

            @Override
            public void onAdLoaded() {
                bannerLoaded = true;
                // Removing first means a repeated onAdLoaded does not add a view that already has
                // a parent, which the layout would reject with an exception.
                layout.removeView(adView);
                layout.addView(adView, LayoutParam.adParams);

            }
        });
        adView.loadAd(request);
    }

    /**
     * The destroyed AdView cannot load again, and bannerLoaded keeps whatever value it had.
     */
    public void removeView() {
        layout.removeView(adView);
        adView.destroy();
    }

    private String getAdId() {
        return launcher.getString(R.string.admob_banner_id);
    }

    public void setMediationListener(MediationAdListener listener) {
        this.listener = listener;
    }

    public void FailedToLoad() {
        if (listener != null) {
            listener.onAdFailedToLoad(null);
        }
    }

}
