// Stand-in for Google Mobile Ads' RewardItem, used because the real library is not served here.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
