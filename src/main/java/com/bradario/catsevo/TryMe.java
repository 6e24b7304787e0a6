package com.bradario.catsevo;

import android.content.Intent;

/**
 * Replaces crashing with a relaunch of the app's launch intent.
 */
public class TryMe implements Thread.UncaughtExceptionHandler{

    private static Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private static AndroidLauncher currentActivity;

    /**
     * The activity is static, so the last handler built decides what gets relaunched.
     */
    public TryMe(AndroidLauncher l){
        currentActivity =l;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Relaunch the app instead of crashing
        Intent i = currentActivity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(currentActivity.getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        currentActivity.startActivity(i);
        // The crashed thread is gone, so this process ends and the launch starts a new one.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
