/*
 * Wraps a Yandex sticky banner view that joins the shared layout only after a load succeeds. The
 * constructor builds and configures the view; request starts a load, and the listener callbacks
 * attach the view bottom-centre on success or detach it on failure. removeView detaches and
 * destroys the view, and createBanner builds a replacement. The banner is added with
 * LayoutParam.adParams, so its placement comes from that shared rule set.
 */
package com.bradario.catsevo.android.yads;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.bradario.catsevo.android.AndroidLauncher;
import com.bradario.catsevo.android.mymediations.LayoutParam;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public class YaBanner implements BannerAdEventListener {

    private static final String AdUnitId="YANDEX_BANNER_AD_UNIT_ID";
    private BannerAdView mBannerAdView;
    private boolean bannerLoad=false;
    private AndroidLauncher launcher;
    private RelativeLayout layout;

    public YaBanner(AndroidLauncher launcher, RelativeLayout layout) {
        this.launcher = launcher;
        this.layout = layout;

        createBanner();
    }
    public void createBanner(){
        mBannerAdView=new BannerAdView(launcher);
        mBannerAdView.setAdUnitId(AdUnitId);
        // stickySize takes a width in dp, so 500 sets the banner width; the SDK picks the height.
        mBannerAdView.setAdSize(AdSize.stickySize(500));
        // Registering this object routes load results to onAdLoaded and onAdFailedToLoad below.
        mBannerAdView.setBannerAdEventListener(this);
        mBannerAdView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void request() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        mBannerAdView.loadAd(adRequest);
    }

    @Override
    public void onAdLoaded() {

        bannerLoad=true;
        // A view can have only one parent, so removing first keeps addView from throwing when a
        // reload succeeds while the banner is already attached.
        layout.removeView(mBannerAdView);
        layout.addView(mBannerAdView, LayoutParam.adParams);
    }
    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        // bannerLoad records only the last load outcome.
        bannerLoad=false;
        // Detaching on failure keeps a failed banner out of the layout.
        layout.removeView(mBannerAdView);

    }
    public void removeView() {
        layout.removeView(mBannerAdView);
        // After destroy this view is not reloaded here; createBanner makes a new one.
        mBannerAdView.destroy();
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
    public void onImpression(ImpressionData impressionData) {

    }


}
