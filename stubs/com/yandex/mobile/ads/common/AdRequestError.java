// Stand-in for Yandex Mobile Ads' AdRequestError, used because the real library is not served here.
package com.yandex.mobile.ads.common;

public class AdRequestError {
}
