/*
 * Keeps at most one loaded full-screen interstitial from the ads SDK. request and the dismissal
 * path both load on the UI thread. The loader's callback stores the ad, and isLoaded only checks
 * whether one is stored. show does nothing until an ad is stored, then shows it on the UI thread
 * with a listener that logs the impression. On dismissal or failure to show, that listener drops
 * the ad and starts the next load, so load, show and reload repeat by themselves after the first
 * request. onDestroy detaches the listeners and ends this loop.
 */
package com.bradario.catsevo.yads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradario.catsevo.AndroidLauncher;
import com.bradario.catsevo.analytics.Analytic;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

public class YaInterstitial {
    private AndroidLauncher launcher;

    private final static String AdUnitId = "YANDEX_INTERSTITIAL_AD_UNIT_ID";

    private InterstitialAd mInterstitialAd = null;
    private InterstitialAdLoader mInterstitialAdLoader = null;

    public YaInterstitial(AndroidLauncher launcher) {
        this.launcher = launcher;

        mInterstitialAdLoader = new InterstitialAdLoader(launcher);
        mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The stored ad is what isLoaded reports; it is cleared on dismissal.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {

            }
        });
    }

    private void loadInterstitialAd() {
        // Null after onDestroy, so loads posted to the UI thread before teardown do nothing.
        if (mInterstitialAdLoader != null) {
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(AdUnitId).build();
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    private void showAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {
                    Analytic.ins.AdInterstitialShow();
                }

                @Override
                public void onAdFailedToShow(@NonNull AdError adError) {
                    // Ends like a dismissal: the ad is dropped and the next one loaded.
                    onAdDismissed();
                }

                @Override
                public void onAdDismissed() {
                    // Dropping the ad before reloading makes isLoaded false, so show ignores calls
                    // until the next ad arrives.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.setAdEventListener(null);
                        mInterstitialAd = null;
                    }

                    loadInUiThread();
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdImpression(@Nullable ImpressionData impressionData) {

                }
            });

            mInterstitialAd.show(launcher);
        }
    }

    public void show() {
        if (isLoaded()) {
            showInUiThread();
        }
    }

    private void loadInUiThread() {
        // Loading and showing both go through the launcher's UI thread.
        launcher.runOnUiThread(() -> requestNewInterstitial());
    }

    private void showInUiThread() {
        launcher.runOnUiThread(() -> showAd());
    }

    private void requestNewInterstitial() {
        loadInterstitialAd();
    }

    public void request() {
        loadInUiThread();
    }

    public boolean isLoaded() {
        return mInterstitialAd != null;
    }

    /**
     * Dropping the loader turns later loadInterstitialAd calls, including the reload after a
     * dismissal, into no-ops.
     */
    protected void onDestroy() {
        if (mInterstitialAdLoader != null) {
            mInterstitialAdLoader.setAdLoadListener(null);
            mInterstitialAdLoader = null;
        }

        destroyInterstitialAd();
    }

    private void destroyInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdEventListener(null);
            mInterstitialAd = null;
        }
    }
}
