/*
 * Holds one Yandex interstitial ad and loads and shows it on the Android UI thread through the
 * launcher. request schedules a load; show displays the ad only if it is already loaded, and
 * otherwise does nothing. When the ad is dismissed a new load starts at once, so a later show can
 * find an ad ready without another request call. Load failures are not reported anywhere, which
 * leaves isLoaded as the only readiness signal for callers.
 */
package com.bradario.catsevo.android.yads;

import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.android.AndroidLauncher;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

public class YaInterstitial implements InterstitialAdEventListener {
    private static final String AdUnitId="YANDEX_INTERSTITIAL_AD_UNIT_ID";
    private InterstitialAd mInterstitialAd;
    private AndroidLauncher launcher;

    public YaInterstitial(AndroidLauncher launcher) {
        this.launcher=launcher;
        mInterstitialAd=new InterstitialAd(launcher);
        mInterstitialAd.setAdUnitId(AdUnitId);
        mInterstitialAd.setInterstitialAdEventListener(this);
    }

    public void show() {
        // The loaded check runs on the calling thread before posting, so an unloaded ad is skipped
        // instead of shown.
        if(isLoaded())
        showInUiThread();
    }

    private void loadInUiThread() {
        // Posting to the UI thread lets request and show be called from the game thread.
        launcher.runOnUiThread(()->requestNewInterstitial());
    }
    private void showInUiThread() {
        launcher.runOnUiThread(()->mInterstitialAd.show());
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void request() {
        loadInUiThread();
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {

    }

    @Override
    public void onAdShown() {
        // Each display is counted in the game's analytics.
        Analytic.ins.AdInterstitialShow();
    }

    @Override
    public void onAdDismissed() {
        // Reloading right after dismissal prepares the next ad without a further request call.
        requestNewInterstitial();
    }

    @Override
    public void onLeftApplication() {

    }

    @Override
    public void onReturnedToApplication() {

    }

    @Override
    public void onImpression(ImpressionData impressionData) {

    }

    @Override
    public void onAdClicked() {

    }

    public boolean isLoaded() {
        return mInterstitialAd.isLoaded();
    }
}
