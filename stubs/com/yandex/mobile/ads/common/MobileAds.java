// Stand-in for Yandex Mobile Ads' MobileAds, used because the real library is not served here.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }

    /** There is no ad server here for the consent to reach. */
    public static void setUserConsent(boolean consent) {
    }
}
