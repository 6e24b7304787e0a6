// Stand-in for gdx-pay's Android Google Play billing, used because that module is not served here.
// With no store, products have no information and a purchase is answered as cancelled.
// Test switch: a test sets PurchaseManagerGoogleBilling.testPaid = true so that purchase(id) hands
// the observer a purchased Transaction for id, and purchaseRestore() hands back those bought so far
// by this manager; set it back to false after. The main code never sets it.
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurchaseManagerGoogleBilling implements PurchaseManager {
    public static boolean testPaid = false;

    private PurchaseObserver observer;
    private final List<Transaction> bought = new ArrayList<>();

    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        if (!testPaid) {
            observer.handlePurchaseCanceled();
            return;
        }
        Transaction t = new Transaction();
        t.setIdentifier(identifier);
        t.setStoreName(storeName());
        t.setPurchaseTime(new Date());
        bought.add(t);
        observer.handlePurchase(t);
    }

    @Override
    public void purchaseRestore() {
        observer.handleRestore(testPaid ? bought.toArray(new Transaction[0]) : new Transaction[0]);
    }

    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }
}
