/*
 * Schedules and shows two local reminders: a recurring return reminder and one for when the
 * tractor upgrade's offline time runs out. createNotifications sets alarms through AlarmManager
 * whose PendingIntents broadcast back to this receiver, and onReceive turns each broadcast into a
 * notification on the catevo channel that opens AndroidLauncher. The request codes 100 and 101
 * name each alarm's PendingIntent, travel in the intent as an extra, and become the posted
 * notification's id, which is how cancelNotifications finds both the alarm and the shown
 * notification. createNotificationChannel must have run before notifications can appear on Android
 * 8 and later.
 */
package com.bradario.catsevo;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bradario.catsevo.systems.ShopSystem;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * Extra carrying the request code, read back in onReceive to reuse as the content intent's
     * request code and the notification id.
     */
    private static String NOTIFICATION_CODE_KEY = "NOTIFICATION_CODE";
    /**
     * Extra set to true only on the reminder alarm; its absence makes onReceive treat a broadcast
     * as the tractor one.
     */
    private static String EVERY_DAY_EXTRA_KEY = "EVERY_DAY_CAT";

    /**
     * Distinct request codes keep the two alarms' PendingIntents apart, since both target this
     * receiver with no action or data.
     */
    private static int DAILY_CODE = 100, TRAKTOR_CODE = 101;

    public static void requestPermission(Activity activity) {
        // Request code 1000 is the value the activity's permission-result callback receives for
        // this request.
        ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.POST_NOTIFICATIONS,
                        Manifest.permission.SCHEDULE_EXACT_ALARM},
                1000);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent appIntent = new Intent(context, AndroidLauncher.class);
        // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TASK makes the
        // launch replace any existing task.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Defaults to 0 if the extra is missing; the same value is used as the notification id, so
        // a new notification of one kind replaces the previous one of that kind.
        int code = intent.getIntExtra(NOTIFICATION_CODE_KEY, 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, code, appIntent, flag);

        String message;

        if (intent.getBooleanExtra(EVERY_DAY_EXTRA_KEY, false)) {
            Log.d("Notifications", "show everydaycat");
            message = Localizaton.get("NOTIFICATION_EVERYDAY_MESSAGE");
            // Re-arms the reminder before showing it, so the chain continues even if the
            // notification is then dropped for lack of permission; the tractor branch schedules
            // nothing further.
            createEveryDayNotification(context);
        } else {
            Log.d("Notifications", "show tractor");
            message = Localizaton.get("NOTIFICATION_TRACTOR_MESSAGE");
        }


        // The channel id catevo must match the one created in createNotificationChannel.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "catevo")
                        .setContentTitle(Localizaton.get("APP_NAME"))
                        .setContentText(message)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Without POST_NOTIFICATIONS granted the notification is silently not posted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            notificationManager.notify(code, builder.build());
        }
    }

    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "catevo channel";
            String description = "catevo notification channel";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Channels exist only from Android 8, hence the version check; creating a channel
            // whose id already exists does not add a second one.
            NotificationChannel channel = new NotificationChannel("catevo", name, importance);
            channel.setDescription(description);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private static void createEveryDayNotification(Context context) {
        Log.d("Notifications", "createEveryDayNotification");
        Intent intent = new Intent(context, NotificationPublisher.class);
        intent.putExtra(EVERY_DAY_EXTRA_KEY, true);
        intent.putExtra(NOTIFICATION_CODE_KEY, DAILY_CODE);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, DAILY_CODE, intent, flag);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Clearing any pending reminder first leaves the new alarm as the only one for this
        // request code.
        alarmManager.cancel(alarmIntent);

        // If this permission check fails no alarm is set at all, and the reminder chain stops
        // until createNotifications runs again.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.SCHEDULE_EXACT_ALARM)
                == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                // Fires 3 * CalendarUtils.ONE_DAY_IN_MS after the current wall-clock time;
                // RTC_WAKEUP wakes the device for it.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + 3 * CalendarUtils.ONE_DAY_IN_MS, alarmIntent);
            } else {
                // Without exact-alarm access only an inexact alarm may be set.
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + 3 * CalendarUtils.ONE_DAY_IN_MS, alarmIntent);
            }
        }
    }

    /**
     * Does not cancel first; setting an alarm with an equal PendingIntent replaces the earlier
     * one, so a single tractor alarm remains.
     */
    private static void createTractorNotification(Context context) {
        Log.d("Notifications", "createTractorNotification");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationPublisher.class);
        intent.putExtra(NOTIFICATION_CODE_KEY, TRAKTOR_CODE);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, TRAKTOR_CODE, intent, flag);

        // With the tractor upgrade off nothing is scheduled, and an alarm set earlier is left in
        // place.
        if (ShopSystem.getIns().isOn(ShopSystem.TRACTOR)) {
            final float tractorHours = ShopSystem.getIns().getCurValue(ShopSystem.TRACTOR);
            // The shop value is treated as hours, e.g. 2.5 gives 9,000,000 ms.
            long tractorDelayMs = (long) (CalendarUtils.ONE_HOUR_IN_MS * tractorHours);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.SCHEDULE_EXACT_ALARM)
                    == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + tractorDelayMs, alarmIntent);
                } else {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + tractorDelayMs, alarmIntent);
                }
            }
        }
    }

    public static void createNotifications(Context context) {
        createEveryDayNotification(context);
        createTractorNotification(context);
    }

    public static void cancelNotifications(Context context) {
        cancelNotification(TRAKTOR_CODE, context);
        cancelNotification(DAILY_CODE, context);
    }

    private static void cancelNotification(int code, Context context) {
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        // A fresh intent without extras still matches the scheduled one, because PendingIntent
        // matching ignores extras and compares the request code and intent target.
        PendingIntent pending = PendingIntent.getBroadcast(context, code, new Intent(context, NotificationPublisher.class),
                flag);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null && pending != null) {
            alarmManager.cancel(pending);
            // Cancelling the PendingIntent as well stops it from being sent by anything still
            // holding it.
            pending.cancel();
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Removes a notification already on screen, since onReceive posts it with this code as its
        // id.
        manager.cancel(code);
    }

}
