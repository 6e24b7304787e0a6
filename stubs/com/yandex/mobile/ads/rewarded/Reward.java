// Stand-in for Yandex Mobile Ads' Reward, used because the real library is not served here.
package com.yandex.mobile.ads.rewarded;

public interface Reward {
}
