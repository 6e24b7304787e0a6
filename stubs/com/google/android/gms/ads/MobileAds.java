// Stand-in for Google Mobile Ads' MobileAds, used because the real library is not served here.
// Test switch: a test sets MobileAds.testLoadsFail = true to make every Google ad load (banner,
// interstitial, rewarded) answer onAdFailedToLoad instead of onAdLoaded; set it back to false after.
// MobileAds.testShowsFail does the same for a rewarded show, which answers
// onAdFailedToShowFullScreenContent.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    public static boolean testLoadsFail = false;
    public static boolean testShowsFail = false;

    /** No mediation adapters are present, so the status map is empty. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationComplete(Collections::emptyMap));
    }
}
