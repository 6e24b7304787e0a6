/*
 * Sends analytics events to Firebase Analytics on Android. The constructor registers the object as
 * both the shared Analytic instance and androidIns. Init must run before any event, because it is
 * what creates the Firebase handle.
 */
package com.bradario.catsevo;

import android.os.Bundle;

import com.badlogic.gdx.pay.Transaction;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.analytics.EventBundle;
import com.bradario.catsevo.purchases.AndroidPurchaseDetail;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class AndroidAnalytic extends Analytic {
    private FirebaseAnalytics firebase;
    public static AndroidAnalytic androidIns;
    Bundle androidBundle = new Bundle();

    public AndroidAnalytic() {
        ins = this;
        androidIns = this;
    }

    public void Init(AndroidLauncher androidLauncher) {
        firebase = FirebaseAnalytics.getInstance(androidLauncher);
        firebase.setAnalyticsCollectionEnabled(true);
    }

    @Override
    public void logEvent(String name) {
        firebase.logEvent(name, new Bundle());
    }

    @Override
    public void logEvent(EventBundle eventBundle) {
        // One Bundle is reused for every event and cleared first; only Integer, String and Boolean
        // values are copied, so a Long or Float entry is dropped without notice.
        androidBundle.clear();
        for (Map.Entry<String, Object> e : eventBundle.map.entrySet()) {
            String key = e.getKey();
            Object value = e.getValue();
            if (value instanceof Integer) {
                androidBundle.putInt(key, (Integer) value);
            } else if (value instanceof String) {
                androidBundle.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                androidBundle.putBoolean(key, (Boolean) value);
            }
        }
        firebase.logEvent(eventBundle.id, androidBundle);
    }

    public void logRevenue(Transaction transaction, AndroidPurchaseDetail purchaseDetail) {
    }
}
