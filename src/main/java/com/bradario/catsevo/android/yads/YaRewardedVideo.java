/*
 * Drives one Yandex rewarded ad for a DarkVideoRewardRequest, relaying SDK events to the request
 * that was last passed in. request reports success at once if an ad is already loaded; otherwise
 * it stores the request and starts a load on the UI thread, whose outcome comes back through
 * onAdLoaded or onAdFailedToLoad. show stores the request and posts the show to the UI thread,
 * after which the SDK reports start, reward and close to that stored request and to analytics. All
 * callbacks share the request field, so a newer request replaces an older one.
 */
package com.bradario.catsevo.android.yads;

import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.android.AndroidLauncher;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

public class YaRewardedVideo implements RewardedAdEventListener {

    private static final String AdUnitId="YANDEX_REWARDED_AD_UNIT_ID";
    private RewardedAd mRewardedAd;
    private DarkVideoRewardRequest request;
    private AndroidLauncher launcher;

    public YaRewardedVideo(AndroidLauncher launcher) {
        this.launcher=launcher;
        mRewardedAd =new RewardedAd(launcher);
        mRewardedAd.setAdUnitId(AdUnitId);
        mRewardedAd.setRewardedAdEventListener(this);
    }
    private void loadInUiThread() {
        launcher.runOnUiThread(()->LoadVideo());
    }
    private void showInUiThread() {
        launcher.runOnUiThread(()->mRewardedAd.show());
    }

    private void LoadVideo() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedAd.loadAd(adRequest);
    }

    public void request(DarkVideoRewardRequest request) {
        // Already loaded: answer true at once and leave the stored request unchanged.
        if(mRewardedAd.isLoaded()){
            request.callOnVideoLoaded(true);
        }else {
            this.request=request;
            loadInUiThread();
        }

    }

    public void show(DarkVideoRewardRequest request) {
       // show may receive a different request from the one that triggered the load; reward and
       // close events go to this one.
       this.request=request;
        // There is no loaded check here; MediationAds.showVideo checks IsLoaded before calling.
        showInUiThread();
    }

    public boolean IsLoaded() {
        return mRewardedAd.isLoaded();
    }

    @Override
    public void onAdLoaded() {
        // request stays null until request or show stores one; until then load events are ignored.
        if(request!=null)
            request.callOnVideoLoaded(true);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        if(request!=null)
        {
            request.callOnVideoLoaded(false);
        }
    }

    @Override
    public void onAdShown() {
        // Analytics records the start under the reward id of the request being shown.
        if(request!=null)
            Analytic.ins.AdRewardStart(request.getRewardId());

    }

    @Override
    public void onAdDismissed() {
        if(request!=null)
            request.callOnVideoClosed();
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

    @Override
    public void onRewarded(Reward reward) {
        if(request!=null){
            // The reward is delivered before analytics records completion; the close callback is
            // sent separately by onAdDismissed.
            request.callOnReward();
            Analytic.ins.AdRewardFinish(request.getRewardId());

        }
    }
}
