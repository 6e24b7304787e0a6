// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback, used because the real library is not
// served here.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
