// Stand-in for Yandex Mobile Ads' InitializationListener, used because the real library is not
// served here.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
