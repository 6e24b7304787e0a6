/*
 * Android activity that hosts the libGDX game view and connects it to ads, analytics, billing,
 * remote config and local reminders. onCreate builds the layout first, because the ad helper needs
 * it, then starts every service. The activity is passed into the game as its
 * ActionResolver.Listener, and most listener methods forward to the ad or purchase helper.
 * Reminders are scheduled in onPause and cancelled in onResume, so they fire only while the game
 * is in the background.
 */
package com.bradario.catsevo.android;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.multidex.MultiDex;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.bradario.catsevo.ActionResolver;
import com.bradario.catsevo.EvolutionGame;
import com.bradario.catsevo.FullAdController;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.IRemoteConfig;
import com.bradario.catsevo.RealShopLogic;
import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.android.firebase.FirebaseConfigHelper;
import com.bradario.catsevo.android.mymediations.MediationAds;
import com.bradario.catsevo.android.purchases.PurchaseHelper;

import java.util.HashMap;

public class AndroidLauncher extends AndroidApplication implements ActionResolver.Listener, PurchaseHelper.Listener {
    private MediationAds mediationAds;
    private RelativeLayout layout;
    private FirebaseConfigHelper firebaseConfig;
    private AndroidAnalytic androidAnalytic;
    private PurchaseHelper purchaseHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MultiDex is installed before any game or service class is created.
        MultiDex.install(this);
        // Order matters: createGameView assigns layout, which initOther then passes to
        // MediationAds.
        createGameView();
        initOther();
    }

    private void createGameView() {
        layout = new RelativeLayout(this);
        setContentView(layout);

        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        // Immersive mode hides the system bars while the game is shown.
        configuration.useImmersiveMode = true;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The activity itself is handed to the game, so calls for purchases, ads and prices come
        // back to the override methods below.
        View gameView = initializeForView(new EvolutionGame(this), configuration);
        layout.addView(gameView, params);
    }

    private void initOther() {
        // On API 26 and later, the channel must exist before NotificationPublisher posts anything
        // on it.
        NotificationPublisher.createNotificationChannel(this);
        mediationAds = new MediationAds(this, layout);
        // Init Analytics
        androidAnalytic = new AndroidAnalytic();
        // Init runs right after construction, so analytics are ready before any game event can be
        // logged.
        androidAnalytic.Init(this);

        // The banner is created only when the game state allows ads; a player who has removed ads
        // never gets one.
        if (GameInfo.canShowAds()) {
            mediationAds.initBanner();
        }

        purchaseHelper = new PurchaseHelper(this, new PurchaseManagerGoogleBilling(this));
        purchaseHelper.init();

        firebaseConfig = new FirebaseConfigHelper(this);
        firebaseConfig.init();

        // The in-app defaults are the shop reward defaults plus the full-screen ad reset time;
        // they apply until remote values are fetched.
        HashMap<String, Object> map = new HashMap<>();
        map.putAll(RealShopLogic.REWARD_DEFAULT);
        map.put("FULL_AD_RESET_TIME", FullAdController.RESET_TIME);
        firebaseConfig.setDefaults(map);
    }

    @Override
    protected void onResume() {
        // Cancels pending alarms and any shown reminders while the player is back in the game.
        NotificationPublisher.cancelNotifications(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Schedules the every-three-days reminder, and the tractor reminder if that item is on,
        // each time the game goes to the background.
        NotificationPublisher.createNotifications(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the billing connection before the activity is torn down.
        purchaseHelper.onDestroy();
        super.onDestroy();
    }

    /**
     * The back button is ignored: because super is not called, it never closes the activity.
     */
    @Override
    public void onBackPressed() {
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
        // The same ad check as the banner guards interstitials, so a no-ads player never sees one.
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
        // Returns versionName and versionCode joined by a colon, for example "1.4:27"; if the
        // package lookup fails, it returns an empty string.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            version += ":" + pInfo.versionCode;
            return version;
        } catch (Exception ex) {
            return "";
        }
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
        // Reports whether a rewarded video is loaded, so the game can decide whether to offer one.
        return mediationAds.IsRewardedLoaded();
    }

    @Override
    public void onPurchasesRestored(Transaction[] transactionArray) {
        // Stops at the first "no_ads" transaction found: it marks ads as removed and takes down
        // the banner at once; other restored products are ignored here.
        for (Transaction t : transactionArray) {

            if (t.getIdentifier().equals("no_ads")) {
                GameInfo.setNoAds();
                mediationAds.removeBanner();
                break;
            }
        }
    }
}
