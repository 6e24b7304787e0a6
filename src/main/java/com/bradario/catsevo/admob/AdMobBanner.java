package com.bradario.catsevo.admob;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.bradario.catsevo.AndroidLauncher;
import com.bradario.catsevo.R;
import com.bradario.catsevo.mymediations.LayoutParam;
import com.bradario.catsevo.mymediations.MediationAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdMobBanner {
    private AndroidLauncher launcher;
    private RelativeLayout layout;
    private MediationAdListener listener;
    public boolean bannerLoaded = false;
    private AdView adView = null;

    public AdMobBanner(AndroidLauncher launcher, RelativeLayout layout) {
        this.launcher = launcher;
        this.layout = layout;
    }

    public void init() {
        createBanner();
    }

    private void createBanner() {
        // Every call destroys the earlier view and replaces adView with a fresh one. Listener
        // callbacks refer to the field, so they act on the newest view.
        if (adView != null) removeView();
        AdSize adSize = AdSize.SMART_BANNER;
        AdRequest adRequest = new AdRequest.Builder()
                        .build();
        adView = new AdView(launcher);

        adView.setAdSize(adSize);

        adView.setAdUnitId(getAdId());
        adView.setBackgroundColor(Color.TRANSPARENT);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                bannerLoaded = false;
                // While no ad is loaded, the banner stays out of the layout. The request argument
                // is null because banners have no request object.
                layout.removeView(adView);
                if (listener != null) {
                    listener.onAdFailedToLoad(null, loadAdError.getMessage());
                }
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                bannerLoaded = true;
                // The view is removed first because addView throws if the child already has a
                // parent, as it does when the view loads again.
                layout.removeView(adView);
                layout.addView(adView, LayoutParam.adParams);
            }
        });

        // Load the banner.
        adView.loadAd(adRequest);
    }

    public void removeView() {
        layout.removeView(adView);
        // A destroyed AdView can't be loaded again, so init must be called to show a banner after
        // this. There is none while no banner was ever requested (ads already off at start).
        if (adView != null) adView.destroy();
    }

    private String getAdId() {
        return launcher.getString(R.string.admob_banner_id);
    }

    public void setMediationListener(MediationAdListener listener) {
        this.listener = listener;
    }
}
