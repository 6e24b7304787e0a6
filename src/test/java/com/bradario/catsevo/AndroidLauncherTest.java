/*
 * Robolectric tests of the Android launcher. Each test builds and sets up AndroidLauncher, then
 * drives the game by hand through loop, running the main looper and the runnables the game posted.
 * Results are read through Robolectric shadows: started activities, alarms, notifications, view
 * children and the FirebaseAnalytics log tag. reset puts back the static switches the tests flip
 * (uncaught-exception handler, ad load and show failure, exact-alarm access, paid flag, no_ads
 * preference, pending purchase), since static state outlives a test.
 */
package com.bradario.catsevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.firebase.FirebaseConfigHelper;
import com.bradario.catsevo.systems.ShopSystem;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * Taken before setup, whose launcher installs its own handler (starts uses it), so reset can
     * put the previous one back.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    private ActivityController<AndroidLauncher> c;
    /**
     * Records video callbacks in the order they arrive; tests compare the whole list, so order and
     * count both matter.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void start() {
        // setup takes the activity through create, start and resume; loop then lets the game
        // finish what it posted.
        c = Robolectric.buildActivity(AndroidLauncher.class).setup();
        loop();
    }

    @After
    public void reset() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        MobileAds.testLoadsFail = false;
        MobileAds.testShowsFail = false;
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        PurchaseManagerGoogleBilling.testPaid = false;
        GameInfo.prefRate.remove("no_ads");
        GameInfo.prefRate.flush();
        RealShopLogic.completePurchaseFailed();
    }

    /** Runs the main looper, then what the game posted for its loop, as that loop would. */
    private void loop() {
        // The app's queue of posted runnables; running them here with removeIndex(0) keeps posting
        // order, and the outer loop repeats because a runnable can post looper work that in turn
        // posts more runnables.
        Array<Runnable> runnables = ((AndroidApplication) Gdx.app).getRunnables();
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (runnables.size > 0) runnables.removeIndex(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        } while (runnables.size > 0);
    }

    /**
     * Children of the layout under the content view; the tests read 2 as the game view plus a
     * banner and 1 as the game view alone.
     */
    private int layoutChildren() {
        ViewGroup content = c.get().findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildCount();
    }

    private DarkVideoRewardRequest request() {
        return new DarkVideoRewardRequest() {
            @Override
            protected void onVideoLoaded(boolean isSuccess) {
                seen.add("loaded " + isSuccess);
            }

            @Override
            protected void onReward() {
                seen.add("reward");
            }

            @Override
            protected void onClose() {
                seen.add("closed");
            }
        };
    }

    /**
     * The trailing space after the name keeps an event from matching another whose name only
     * begins with it.
     */
    private boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("event " + event + " ")) return true;
        }
        return false;
    }

    @Test
    public void starts() {
        assertTrue(Gdx.app.getApplicationListener() instanceof EvolutionGame);
        assertNotNull(c.get().getSystemService(NotificationManager.class).getNotificationChannel("catevo"));
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(c.get()).getLastRequestedPermission().requestedPermissions[0]);
        // TryMe relaunches instead of crashing, and ends the crashed process.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
        Intent relaunch = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        c.get().finish();
        c.pause().stop().destroy();
    }

    /**
     * Leaves the game with the tractor on, which schedules the daily and the tractor reminder.
     */
    private ShadowAlarmManager pauseWithTractor() {
        // Both permissions are granted so neither reminder is skipped, and the tractor is switched
        // on only around pause, then cleared, since ShopSystem.getIns() is shared by later tests.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.SCHEDULE_EXACT_ALARM);
        ShopSystem.getIns().setOn(ShopSystem.TRACTOR);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        c.pause();
        ShopSystem.getIns().clear();
        // Two alarms: the daily reminder and the tractor reminder.
        assertEquals(2, alarms.getScheduledAlarms().size());
        return alarms;
    }

    @Test
    public void reminders() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = pauseWithTractor();
        // The alarm with the latest trigger time is taken as the daily one; on a tie the first in
        // the list is kept.
        ShadowAlarmManager.ScheduledAlarm last = alarms.getScheduledAlarms().get(0);
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (a.triggerAtTime > last.triggerAtTime) last = a;
        }
        Intent daily = shadowOf(last.operation).getSavedIntent();
        // Resuming cancels both pending alarms.
        c.resume();
        assertEquals(0, alarms.getScheduledAlarms().size());
        // Delivering the daily intent posts a notification on the catevo channel and schedules one
        // alarm again.
        new NotificationPublisher().onReceive(app, daily);
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("catevo", n.getChannelId());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void remindersWithoutExactAlarmAccess() {
        // Without exact-alarm access, each of the two alarms must be scheduled with a window
        // rather than exact.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        for (ShadowAlarmManager.ScheduledAlarm a : pauseWithTractor().getScheduledAlarms()) {
            assertTrue(a.getWindowLengthMs() != ShadowAlarmManager.WINDOW_EXACT);
        }
    }

    @Test
    public void interstitial() {
        // The interstitial is shown from a posted runnable, so only after loop is the analytics
        // event logged.
        ActionResolver.showFull();
        loop();
        assertTrue(logged(Analytic.Event.AD_INTERSTITIAL_SHOW));
    }

    @Test
    public void noAdsBoughtBefore() {
        // The no-ads flag is set before a second launcher is built, so that launcher starts
        // without a banner.
        GameInfo.setNoAds();
        c = Robolectric.buildActivity(AndroidLauncher.class).setup();
        loop();
        assertEquals(1, layoutChildren());
        ActionResolver.showFull();
        loop();
        assertFalse(logged(Analytic.Event.AD_INTERSTITIAL_SHOW));
        // The store reports no_ads again, while no banner was ever requested.
        PurchaseManagerGoogleBilling.testPaid = true;
        // Buying and restoring no_ads again must keep ads off even though no banner exists to
        // remove.
        ActionResolver.purchase(RealShopLogic.NOADS);
        ActionResolver.restorePurchases();
        loop();
        assertFalse(GameInfo.canShowAds());
    }

    @Test
    public void rewardedVideo() {
        DarkVideoRewardRequest r = request();
        // Loading and showing each finish in posted work, so each is followed by loop.
        ActionResolver.loadVideoReward(r);
        loop();
        ActionResolver.showVideoReward(r);
        loop();
        assertEquals(List.of("loaded true", "reward", "closed"), seen);
        assertTrue(logged("ad_reward_start"));
        assertTrue(logged("ad_reward_end"));
    }

    @Test
    public void rewardedVideoThatFailsToShowIsClosedAndDropped() {
        DarkVideoRewardRequest r = request();
        ActionResolver.loadVideoReward(r);
        loop();
        // The show fails after a successful load: onClose still fires with no reward, and the
        // video is dropped.
        MobileAds.testShowsFail = true;
        ActionResolver.showVideoReward(r);
        loop();
        assertEquals(List.of("loaded true", "closed"), seen);
        assertFalse(ActionResolver.hasVideo());
    }

    @Test
    public void rewardedVideoFallsBackToYandex() {
        // With the first network's loads failing, the failure is reported ("loaded false") before
        // a second source loads and shows the video.
        MobileAds.testLoadsFail = true;
        DarkVideoRewardRequest r = request();
        ActionResolver.loadVideoReward(r);
        loop();
        ActionResolver.showVideoReward(r);
        loop();
        assertEquals(List.of("loaded false", "loaded true", "reward", "closed"), seen);
    }

    @Test
    public void bannerUntilRestoredNoAds() {
        // At launch the banner sits beside the game view.
        assertEquals(2, layoutChildren());
        PurchaseManagerGoogleBilling.testPaid = true;
        ActionResolver.purchase(RealShopLogic.NOADS);
        loop();
        // The child count is checked only after restorePurchases, which is when the banner has to
        // be gone.
        ActionResolver.restorePurchases();
        loop();
        assertEquals(1, layoutChildren());
    }

    @Test
    public void restoreWithoutNoAds() {
        // A restore that finds no no_ads purchase keeps the banner and leaves ads allowed.
        ActionResolver.restorePurchases();
        loop();
        assertEquals(2, layoutChildren());
        assertTrue(GameInfo.canShowAds());
    }

    @Test
    public void purchase() {
        // The price string is the one the billing library reports for GEMS200.
        assertEquals("2$", ActionResolver.getPrice(RealShopLogic.GEMS200));
        PurchaseManagerGoogleBilling.testPaid = true;
        int gems = GameInfo.getGems();
        ActionResolver.purchase(RealShopLogic.GEMS200);
        loop();
        int after = GameInfo.getGems();
        // The gem total is put back before the assertion, so a failure leaves no extra gems saved
        // for later tests.
        GameInfo.setGems(gems);
        assertEquals(gems + 200, after);
    }

    @Test
    public void purchaseCancelled() {
        // The stand-in answers cancelled; completePurchaseFailed lets the next purchase start.
        RealShopLogic.startPurchase(() -> ActionResolver.purchase(RealShopLogic.GEMS200));
        loop();
        boolean[] next = {false};
        // The second startPurchase runs its action straight away, which shows the cancelled first
        // purchase released the lock.
        RealShopLogic.startPurchase(() -> next[0] = true);
        assertTrue(next[0]);
    }

    @Test
    public void remoteConfigDefaults() {
        // The GEMS200 reward of 200 agrees between the remote-config defaults and
        // RealShopLogic.ITEMS, and the ad interval default matches FullAdController.RESET_TIME.
        assertEquals(200, ActionResolver.getRemoteConfig().getLong(RealShopLogic.GEMS200));
        assertEquals(200, RealShopLogic.ITEMS.get(RealShopLogic.GEMS200).reward);
        assertEquals(FullAdController.RESET_TIME, ActionResolver.getRemoteConfig().getLong(Const.FULL_AD_RESET_TIME));
        // A configured interval, as a fetch would bring it, applies to the controller that the
        // game builds when the loop starts it (create), after the launcher has its config.
        assertNull(((EvolutionGame) Gdx.app.getApplicationListener()).fullAdController);
        // 60 seconds stands in the config as a fetched value would.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of(Const.FULL_AD_RESET_TIME, 60L));
        // The controller is built before init runs, and the private timer is read through
        // reflection to show init pushed 60 into it.
        FullAdController ads = new FullAdController();
        new FirebaseConfigHelper().init();
        assertEquals(60f, (float) ReflectionHelpers.getField(ReflectionHelpers.getField(ads, "timer"), "maxTimerValue"), 0);
    }

    @Test
    public void analytics() {
        // Logging goes through Analytic.ins, the instance the launcher sets up.
        Analytic.ins.StickersCompleted(3);
        assertTrue(logged(Analytic.Event.STICKERS_COMPLETED));
    }

    @Test
    public void packageVersion() {
        assertEquals("1.0:1", ActionResolver.getPackageVersion());
    }
}
