// Stand-in for Yandex Mobile Ads' AdRequestConfiguration, used because the real library is not
// served here. There is no ad server, so the unit id goes nowhere.
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {
    private AdRequestConfiguration() {
    }

    public static class Builder {
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
