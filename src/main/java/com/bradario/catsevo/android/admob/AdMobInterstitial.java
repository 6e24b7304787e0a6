/*
 * Loads and shows one AdMob interstitial at a time for the launcher activity. The loaded ad sits
 * in a single field that also serves as the "ready" flag read by isLoaded and show. Loading is
 * posted to the UI thread through init or request. A successful load stores the ad and attaches a
 * callback that clears the field once the ad is on screen and starts the next load when it is
 * dismissed, so the cycle refills itself. A failed load clears the field and tells the mediation
 * listener, if one is set, passing null.
 */
package com.bradario.catsevo.android.admob;

import android.util.Log;

import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.android.AndroidLauncher;
import com.bradario.catsevo.android.R;
import com.bradario.catsevo.android.mymediations.MediationAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobInterstitial {
    private AndroidLauncher launcher;
    private MediationAdListener mediationListener;

    /**
     * Null while nothing is loaded, after a failed load, and from the moment a loaded ad is shown;
     * non-null only between a successful load and its display.
     */
    private InterstitialAd mInterstitialAd;

    public AdMobInterstitial(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    public void setMediationListener(MediationAdListener mediationListener) {
        this.mediationListener = mediationListener;
    }

    public void init() {
        loadInUiThread();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                launcher,
                getAdId(),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // Clearing the ad on display makes isLoaded false and turns a second
                            // show call into a no-op until the next load completes.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                mInterstitialAd = null;
                                Analytic.ins.AdInterstitialShow();
                                Log.d("TAG", "The ad was shown.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Reloading on dismissal keeps an ad queued for the next show
                                // without the caller having to ask.
                                requestNewInterstitial();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                        if (mediationListener != null) {
                            mediationListener.onAdFailedToLoad(null);
                        }
                    }
                });
    }


    /**
     * Does nothing when no ad is loaded; it never starts a load itself.
     */
    public void show() {
        if (mInterstitialAd != null) {
            showInUiThread();
        }
    }

    private void loadInUiThread() {
        launcher.runOnUiThread(() -> requestNewInterstitial());
    }

    private void showInUiThread() {
        // The field is read again when the posted task runs on the UI thread.
        launcher.runOnUiThread(() -> mInterstitialAd.show(launcher));
    }

    private String getAdId() {
        return launcher.getString(R.string.admob_full_id);
    }

    public void request() {
        loadInUiThread();
    }

    public boolean isLoaded() {
        return mInterstitialAd != null;
    }
}
