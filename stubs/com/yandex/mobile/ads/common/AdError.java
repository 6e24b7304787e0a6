// Stand-in for Yandex Mobile Ads' AdError, used because the real library is not served here.
package com.yandex.mobile.ads.common;

public class AdError {
}
