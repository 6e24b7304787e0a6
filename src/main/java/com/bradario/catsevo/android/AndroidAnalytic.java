/*
 * Sends game analytics to both Firebase Analytics and AppMetrica, and sends purchase revenue to
 * AppMetrica only. Init must run before any logging call, because the Firebase instance is created
 * there. Each event goes to both services: Firebase receives a typed Bundle, and AppMetrica
 * receives the raw attribute map.
 */
package com.bradario.catsevo.android;

import android.os.Bundle;

import com.badlogic.gdx.pay.Transaction;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.analytics.EventBundle;
import com.bradario.catsevo.android.purchases.AndroidPurchaseDetail;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.Currency;
import java.util.Map;

public class AndroidAnalytic extends Analytic {
    /**
     * Static handle to the instance most recently constructed; the constructor also stores it in
     * the inherited ins field.
     */
    public static AndroidAnalytic androidIns;
    private final String YANDEX_API_Key = "YOUR_APPMETRICA_API_KEY";
    /**
     * One Bundle is reused by every logEvent(EventBundle) call, so it is cleared before each fill,
     * and calls are not safe to overlap across threads.
     */
    Bundle androidBundle = new Bundle();
    private FirebaseAnalytics firebase;

    public AndroidAnalytic() {
        ins = androidIns = this;
    }

    /**
     * Until this runs, firebase is null and both logEvent overloads throw a NullPointerException.
     */
    public void Init(AndroidLauncher activity) {
        firebase = FirebaseAnalytics.getInstance(activity);
        firebase.setAnalyticsCollectionEnabled(true);

        // Создание конфигурации YandexMetrica
        YandexMetricaConfig config = YandexMetricaConfig
                .newConfigBuilder(YANDEX_API_Key)
                .build();
        // Инициализация AppMetrica SDK
        YandexMetrica.activate(activity, config);
        // Отслеживание активности пользователей
        YandexMetrica.enableActivityAutoTracking(activity.getApplication());
    }

    @Override
    public void logEvent(String name) {
        firebase.logEvent(name, new Bundle());
        YandexMetrica.reportEvent(name);
    }

    @Override
    public void logEvent(EventBundle e) {
        // Clearing drops keys left over from the previous event, which would otherwise be sent
        // again with this one.
        androidBundle.clear();
        for (Map.Entry<String, Object> pair : e.map.entrySet()) {
            String key = pair.getKey();
            Object value = pair.getValue();

            // Only Integer, String and Boolean values reach Firebase; any other type, such as Long
            // or Double, is skipped there but still reaches AppMetrica through the full map.
            if (value instanceof Integer) {
                androidBundle.putInt(key, (int) value);
            } else if (value instanceof String) {
                androidBundle.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                androidBundle.putBoolean(key, (boolean) value);
            }
        }

        firebase.logEvent(e.id, androidBundle);
        YandexMetrica.reportEvent(e.id, e.map);
    }

    /*Фиксируем product и id оплаты*/
    public void logRevenue(Transaction transaction, AndroidPurchaseDetail androidPurchaseDetail) {
        // The store receipt and its signature are attached so AppMetrica can match the revenue to
        // a real purchase.
        String receiptData = transaction.getTransactionData();
        String signature = transaction.getTransactionDataSignature();
        String productId = transaction.getIdentifier();

        long priceLong = androidPurchaseDetail.getPriceLong();
        String currencyCode = androidPurchaseDetail.getCurrency();

        Revenue.Receipt receipt = Revenue.Receipt.newBuilder()
                .withData(receiptData)
                .withSignature(signature)
                .build();

        // The price is read as micro-units, so 990000 with currency code USD records 0.99 USD; an
        // unknown currency code makes Currency.getInstance throw IllegalArgumentException.
        Revenue revenue = Revenue.newBuilderWithMicros(priceLong, Currency.getInstance(currencyCode))
                .withProductID(productId)
                .withQuantity(1)
                .withReceipt(receipt)
                .withPayload("{\"source\":\"Google Play\"}") // например, источник покупки
                .build();

        YandexMetrica.reportRevenue(revenue);
    }
}
