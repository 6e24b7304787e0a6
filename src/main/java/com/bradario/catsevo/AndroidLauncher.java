/*
 * Android activity that hosts the libGDX game in a RelativeLayout and acts as its platform
 * Listener. Ad calls go to MediationAds, store calls to PurchaseHelper and config requests to the
 * Firebase config helper. onCreate installs an uncaught-exception handler, then builds the layout,
 * the game view inside it and the services, in that order, because the view and MediationAds both
 * need the layout. Notifications are cancelled when the activity resumes and scheduled when it
 * pauses, and restored purchases come back through onPurchasesRestored.
 */
package com.bradario.catsevo;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.multidex.MultiDex;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.firebase.FirebaseConfigHelper;
import com.bradario.catsevo.mymediations.MediationAds;
import com.bradario.catsevo.purchases.PurchaseHelper;
import com.google.firebase.FirebaseApp;

public class AndroidLauncher extends AndroidApplication implements ActionResolver.Listener, PurchaseHelper.Listener {

    private FirebaseApp app;
    private FirebaseConfigHelper firebaseConfig;
    private MediationAds mediationAds;
    private RelativeLayout layout;
    private AndroidAnalytic androidAnalytic;
    private PurchaseHelper purchaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MultiDex is installed before other setup runs, so classes in secondary dex files can
        // load.
        MultiDex.install(this);
        Thread.setDefaultUncaughtExceptionHandler(new TryMe(this));

        createLayout();
        createGameView();
        initOther();
    }

    private void createLayout() {
        layout = new RelativeLayout(this);
        setContentView(layout);
    }

    private void createGameView() {
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        // With immersive mode off, the system bars stay visible.
        configuration.useImmersiveMode = false;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The view is created before initOther runs, so the ads, billing and config services do
        // not exist yet when EvolutionGame is constructed.
        layout.addView(initializeForView(new EvolutionGame(this), configuration), params);
    }

    private void initOther() {
        // FirebaseApp is set up before the config helper, analytics and billing are created. The
        // config is handed out only once its defaults are set: init loads RealShopLogic, whose
        // items read it, and without a config they take RealShopLogic's own defaults.
        app = FirebaseApp.initializeApp(this);
        FirebaseConfigHelper config = new FirebaseConfigHelper();
        config.init();
        firebaseConfig = config;

        NotificationPublisher.createNotificationChannel(this);
        mediationAds = new MediationAds(this, layout);
        // The banner is set up only when GameInfo.canShowAds allows it; otherwise none is created
        // at all.
        if (GameInfo.canShowAds()) {
            mediationAds.initBanner();
        }

        androidAnalytic = new AndroidAnalytic();
        androidAnalytic.Init(this);

        purchaseHelper = new PurchaseHelper(this, new PurchaseManagerGoogleBilling(this));
        purchaseHelper.init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        NotificationPublisher.requestPermission(this);
    }

    @Override
    protected void onResume() {
        // Pending notifications are cleared while the game is in front and rebuilt in onPause when
        // it leaves.
        NotificationPublisher.cancelNotifications(this);
        super.onResume();
    }


    @Override
    public void onPause() {
        NotificationPublisher.createNotifications(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // кнопка «назад» игнорируется
    }

    @Override
    protected void onDestroy() {
        // Ads and billing are released before the superclass tears the activity down.
        mediationAds.onDestroy();
        purchaseHelper.onDestroy();
        super.onDestroy();
    }


    @Override
    public void restorePurchases() {
        purchaseHelper.restorePurchases();
    }


    @Override
    public void purchase(String id) {
        purchaseHelper.purchase(id);
    }


    @Override
    public void showFull() {
        // Interstitials pass the same GameInfo.canShowAds check as the banner and are skipped
        // whenever it is false.
        if (GameInfo.canShowAds()) {
            mediationAds.showInterstitial();
        }
    }

    @Override
    public IRemoteConfig getRemoteConfig() {
        return firebaseConfig;
    }

    @Override
    public String getPrice(String id) {
        return purchaseHelper.getPrice(id);
    }

    @Override
    public String getPackageVersion() {
        // Returns versionName and versionCode joined by a colon, or an empty string if the package
        // lookup throws.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            int verCode = pInfo.versionCode;
            return version + ":" + verCode;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void setConsent(boolean isAgree) {
        mediationAds.setConsent(isAgree);
    }

    @Override
    public void showVideoReward(DarkVideoRewardRequest request) {
        mediationAds.showVideo(request);
    }

    @Override
    public void loadVideoReward(DarkVideoRewardRequest request) {
        mediationAds.loadVideo(request);
    }

    @Override
    public void cancelVideoRewardRequest() {
        mediationAds.cancelVideoRewardRequest();
    }

    @Override
    public boolean hasVideo() {
        return mediationAds.IsRewardedLoaded();
    }

    @Override
    public void onPurchasesRestored(Transaction[] transactions) {
        // Stops at the first NOADS transaction, turning ads off and removing the banner; other
        // identifiers are ignored here.
        for (Transaction transaction : transactions) {
            if (transaction.getIdentifier().equals(RealShopLogic.NOADS)) {
                GameInfo.setNoAds();
                mediationAds.removeBanner();
                return;
            }
        }
    }
}
