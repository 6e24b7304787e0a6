/*
 * Wraps one sticky banner view and its event callbacks, and attaches the view to the launcher's
 * layout only after an ad loads. request starts a load on the current view. onAdLoaded places the
 * view with LayoutParam.adParams, and onAdFailedToLoad takes it out. removeView destroys the view
 * and builds a fresh one, so later request calls go to the new view.
 */
package com.bradario.catsevo.yads;

import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradario.catsevo.AndroidLauncher;
import com.bradario.catsevo.mymediations.LayoutParam;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public class YaBanner implements BannerAdEventListener {
    private AndroidLauncher launcher;
    private RelativeLayout layout;

    private final static String AdUnitId = "YANDEX_BANNER_AD_UNIT_ID";
    private BannerAdView mBannerAdView;

    private boolean bannerLoaded = false;

    public YaBanner(AndroidLauncher launcher, RelativeLayout layout) {
        this.launcher = launcher;
        this.layout = layout;

        createBanner();
    }

    public void createBanner() {
        mBannerAdView = new BannerAdView(launcher);
        mBannerAdView.setAdUnitId(AdUnitId);
        // Sticky size computed for this activity with a width of 500.
        mBannerAdView.setAdSize(BannerAdSize.stickySize(launcher,500));
        mBannerAdView.setBannerAdEventListener(this);

        mBannerAdView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void request(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mBannerAdView.loadAd(adRequest);
    }

    @Override
    public void onAdLoaded() {
        bannerLoaded = true;
        // Removing first keeps a repeated load from adding the same view twice, which a ViewGroup
        // rejects because a view can have only one parent.
        layout.removeView(mBannerAdView);
        layout.addView(mBannerAdView, LayoutParam.adParams);
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
        bannerLoaded = false;
        // A failed load takes the view off the layout, so no empty banner area is left.
        layout.removeView(mBannerAdView);
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onLeftApplication() {

    }

    @Override
    public void onReturnedToApplication() {

    }

    @Override
    public void onImpression(@Nullable ImpressionData impressionData) {

    }

    /**
     * The view is destroyed here, and a new one from createBanner takes further requests.
     */
    public void removeView() {
        layout.removeView(mBannerAdView);
        mBannerAdView.destroy();
        createBanner();
    }

    /**
     * Destroys the current view only; it is not removed from the layout here.
     */
    public void onDestroy() {
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
        }
    }
}
