/*
 * Static helpers that turn millisecond values into display strings and parse GMT header date
 * strings into epoch milliseconds.
 */
package com.bradario.catsevo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CalendarUtils {
    public static String formatHms = "%01d:%02d:%02d";

    public static int ONE_HOUR_IN_MINUTES = 60;
    public static int ONE_HOUR_IN_SECONDS = 3600;
    /**
     * 1000 * 3600 / 60 = 60000 ms, and the hour and day constants build on it.
     */
    public static long ONE_MINUTE_IN_MS = 1000 * ONE_HOUR_IN_SECONDS / ONE_HOUR_IN_MINUTES;
    public static long ONE_HOUR_IN_MS = ONE_MINUTE_IN_MS * ONE_HOUR_IN_MINUTES;
    public static long ONE_DAY_IN_MS = ONE_HOUR_IN_MS * 24;
    /**
     * Uses the device's default time zone and locale, while the GMT parser pins Locale.US so
     * English day and month names parse on any device.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    private static SimpleDateFormat dateFormatGMT = new SimpleDateFormat(
            "EEE, dd MMM yyyy HH:mm:ss z",
            Locale.US);

    public static String ConvertMilliSecondsToFormattedDate(String milliSeconds) {
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        // Long.parseLong throws NumberFormatException on a non-numeric string, and nothing here
        // catches it.
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return simpleDateFormat.format(calendar.getTime());

    }

    public static String timeToStringHMS(long milis) {

        // Hours are not wrapped at 24: 3723000 ms gives 1:02:03, and 90000000 ms gives 25:00:00.
        return String.format(formatHms, TimeUnit.MILLISECONDS.toHours(milis),
                TimeUnit.MILLISECONDS.toMinutes(milis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(milis) % TimeUnit.MINUTES.toSeconds(1));
    }

    public static long headerTimeStringToLong(String headerTime) {
        long ans;
        try {
            //Fri, 06 Mar 2020 14:06:07 GMT
            ans = dateFormatGMT.parse(headerTime).getTime();
        } catch (Exception e) {
            // Any parse failure, including null input, yields -1.
            ans = -1;
        }
        return ans;
    }
}
