/*
 * Keeps at most one loaded AdMob interstitial in mInterstitialAd and shows it on demand. Loads and
 * shows are both dispatched to the Android UI thread. The field is set when a load succeeds and
 * cleared when the ad starts showing or a load fails, so isLoaded is true only between a
 * successful load and display. Dismissing a shown ad starts the next load by itself. A failed load
 * is not retried here; only the mediation listener is told, and a new load needs request or init.
 */
package com.bradario.catsevo.admob;

import android.util.Log;

import com.bradario.catsevo.AndroidLauncher;
import com.bradario.catsevo.R;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.mymediations.MediationAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobInterstitial {

    private InterstitialAd mInterstitialAd;

    private AndroidLauncher launcher;

    private MediationAdListener mediationListener;

    public AdMobInterstitial(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    public void setMediationListener(MediationAdListener mediationListener) {
        this.mediationListener = mediationListener;
    }

    public void init() {
        loadInUiThread();
    }

    /**
     * A call while an earlier load is still pending starts a second load, and whichever onAdLoaded
     * runs last sets the field.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        InterstitialAd.load(launcher, getAdId(), adRequest,
                new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                // This callback is attached to each newly loaded ad and links the cycle load,
                // show, dismiss, load.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed;
                        // load the next interstitial.
                        requestNewInterstitial();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        // Analytics counts the show at display time, not at dismissal.
                        Analytic.ins.AdInterstitialShow();
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                mInterstitialAd = null;
                if(mediationListener != null) {
                    // Interstitials carry no reward request, so only the error message has
                    // meaning.
                    mediationListener.onAdFailedToLoad(null, loadAdError.getMessage());
                }
            }
        });
    }

    /**
     * Calling show with nothing loaded does nothing and starts no load.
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
        launcher.runOnUiThread(() -> {
            // The field is checked again on the UI thread because it may have been cleared between
            // show's check and this run.
            if (mInterstitialAd != null) mInterstitialAd.show(launcher);
        });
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
