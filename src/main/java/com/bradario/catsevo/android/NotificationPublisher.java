/*
 * Schedules, shows and cancels two local reminders: a recurring one every three days and a
 * one-shot tractor reminder. Alarms target this receiver, and the request codes also serve as
 * notification ids. A boolean extra tells onReceive which message to show, and for the recurring
 * reminder onReceive schedules the next alarm, making a repeating chain. The activity calls
 * createNotifications on pause and cancelNotifications on resume; the notification channel must
 * exist first on API 26 and later.
 */
package com.bradario.catsevo.android;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.systems.ShopSystem;

public class NotificationPublisher extends BroadcastReceiver {
    /**
     * Each code is used both as the PendingIntent request code and as the notification id, so
     * scheduling, showing and cancelling all refer to the same slot.
     */
    private static int DAILY_CODE = 100;
    private static int TRAKTOR_CODE = 101;
    private static String NOTIFICATION_CODE_KEY = "NOTIFICATION_CODE";
    private static String EVERY_DAY_EXTRA_KEY = "EVERY_DAY_CAT";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Tapping the notification starts the game in a fresh task, clearing any existing one.
        Intent i = new Intent(context, AndroidLauncher.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // From Android 12 on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        // If the extra is missing, 0 is used for both the request code and the notification id.
        int code = intent.getIntExtra(NOTIFICATION_CODE_KEY, 0);
        PendingIntent pIntent = PendingIntent.getActivity(context, code, i, flags);

        boolean everyDay = intent.getBooleanExtra(EVERY_DAY_EXTRA_KEY, false);
        String message;
        // Showing the recurring reminder schedules the next one three days later, so the chain
        // keeps going without the app running.
        if (everyDay) {
            Log.d("everydaycat", "show everydaycat");
            message = Localizaton.get("NOTIFICATION_EVERYDAY_MESSAGE");
            // schedule the next reminder
            createEveryDayNotification(context);
        } else {
            Log.d("everydaycat", "show tractor");
            message = Localizaton.get("NOTIFICATION_TRACTOR_MESSAGE");
        }

        // The channel id must match the one created in createNotificationChannel, or the
        // notification is not shown on API 26 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "catevo")
                .setContentTitle(Localizaton.get("APP_NAME"))
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Because the same id is reused, a newer reminder of the same kind replaces the older one
        // instead of stacking.
        notificationManager.notify(code, builder.build());
    }

    public static void createNotificationChannel(Context c) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("catevo", "catevo channel", importance);
            channel.setDescription("catevo notification channel");
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = c.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private static void createEveryDayNotification(Context c) {
        // 1000*60*60*24*3 is 259200000; it is computed in int, which still fits below
        // Integer.MAX_VALUE, and then widened to long.
        long every_day = 1000 * 60 * 60 * 24 * 3; // 3 days in ms

        Intent pushIntent = new Intent(c, NotificationPublisher.class);
        pushIntent.putExtra(EVERY_DAY_EXTRA_KEY, true);
        pushIntent.putExtra(NOTIFICATION_CODE_KEY, DAILY_CODE);

        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent pendingIntent = PendingIntent.getBroadcast(c, DAILY_CODE, pushIntent, flags);

        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        // Removes any alarm already set with this PendingIntent, so only one recurring reminder is
        // ever pending.
        am.cancel(pendingIntent);
        // On API 23 and later, the while-idle variant lets the alarm fire even in Doze mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + every_day,
                    pendingIntent);
        } else {
            am.setExact(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + every_day,
                    pendingIntent);
        }
    }

    private static void createTractorNotification(Context c) {
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        Intent pushIntent = new Intent(c, NotificationPublisher.class);
        pushIntent.putExtra(NOTIFICATION_CODE_KEY, TRAKTOR_CODE);

        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent pendingIntent = PendingIntent.getBroadcast(c, TRAKTOR_CODE, pushIntent, flags);

        // The tractor reminder is scheduled only when that shop item is on; otherwise no alarm is
        // set.
        if (ShopSystem.getIns().isOn(ShopSystem.TRACTOR)) {
            // The current tractor value is taken as hours; a value of 2 gives 2*3600000 = 7200000
            // ms, and any fraction of a millisecond is dropped by the cast.
            long period = (long) (ShopSystem.getIns().getCurValue(ShopSystem.TRACTOR) * (1000 * 60 * 60));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + period,
                        pendingIntent);
            } else {
                am.setExact(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + period,
                        pendingIntent);
            }
        }
    }

    public static void createNotifications(Context c) {
        createEveryDayNotification(c);
        createTractorNotification(c);
    }

    public static void cancelNotifications(Context c) {
        cancelNotification(TRAKTOR_CODE, c);
        cancelNotification(DAILY_CODE, c);
    }

    private static void cancelNotification(int notificationCode, Context c) {
        // No extras are set: PendingIntent matching ignores extras, so the same component and
        // request code find the alarm that was scheduled with extras.
        Intent pushIntent = new Intent(c, NotificationPublisher.class);

        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent pendingIntent = PendingIntent.getBroadcast(c, notificationCode, pushIntent, flags);

        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        // Cancels both the alarm and the PendingIntent itself.
        if (am != null && pendingIntent != null) {
            am.cancel(pendingIntent);
            pendingIntent.cancel();
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(c);
        // Also removes a notification of this kind that is already on screen.
        notificationManager.cancel(notificationCode);
    }
}
