/*
 * Bridges the gdx-pay PurchaseManager to the game's shop: init registers every product in
 * RealShopLogic.ALL_PURCHASE_IDS and installs this object as observer, handleInstall caches each
 * product's store Information in purchaseMap, and purchase or restore callbacks hand completed
 * transactions to RealShopLogic on the game thread. Until installation succeeds the cache is
 * empty, so prices fall back to RealShopLogic defaults and no revenue is logged.
 */
package com.bradario.catsevo.purchases;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.bradario.catsevo.AndroidAnalytic;
import com.bradario.catsevo.AndroidLauncher;
import com.bradario.catsevo.RealShopLogic;
import com.bradario.catsevo.purchase.InAppProduct;

import java.util.HashMap;

public class PurchaseHelper implements PurchaseObserver {

    private Listener listener;


    public AndroidLauncher launcher;
    public PurchaseManager purchaseManager;
    /**
     * Filled only by handleInstall and keyed by product id; read by getPrice, getPurchaseDetail
     * and logRevenue.
     */
    public HashMap<String, AndroidPurchaseDetail> purchaseMap = new HashMap<>();


    public PurchaseHelper(AndroidLauncher launcher, PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
        this.launcher = launcher;
        // The launcher doubles as the restore Listener.
        this.listener = launcher;
    }

    public void init() {
        PurchaseManagerConfig manager_config = new PurchaseManagerConfig();
        for (InAppProduct p : RealShopLogic.ALL_PURCHASE_IDS) {
            manager_config.addOffer(new Offer().setType(p.type).setIdentifier(p.id));
        }
        // The true flag asks gdx-pay to fetch product information during install, which
        // handleInstall then reads.
        purchaseManager.install(this, manager_config, true);
    }

    public void onDestroy() {
        purchaseManager.dispose();
    }

    public void purchase(String product_id) {
        purchaseManager.purchase(product_id);
    }

    public void restorePurchases() {
        purchaseManager.purchaseRestore();
    }

    public String getPrice(String product_id) {
        if (purchaseMap.containsKey(product_id)) {
            AndroidPurchaseDetail apd = purchaseMap.get(product_id);
            // Information.UNAVAILABLE means the store returned no data for this id, so the default
            // price text is used instead.
            if (apd != null && apd.getInformation() != Information.UNAVAILABLE) {
                return apd.getPriceAndCurrencyText();
            }
        }
        return RealShopLogic.getDefaultPrice(product_id);
    }

    public AndroidPurchaseDetail getPurchaseDetail(String product_id) {
        if (purchaseMap.containsKey(product_id)) {
            // Returns null for unknown ids and for every id before handleInstall has run.
            return purchaseMap.get(product_id);
        } else return null;
    }


    @Override
    public void handleInstall() {
        for (InAppProduct p : RealShopLogic.ALL_PURCHASE_IDS) {
            purchaseMap.put
                    (p.id, new AndroidPurchaseDetail(p.id,
                            purchaseManager.getInformation(p.id)));
        }
    }

    @Override
    public void handleInstallError(Throwable e) {
    }

    @Override
    public void handleRestore(Transaction[] transactions) {
        // Null or empty restores return early, so the listener is not called.
        if (transactions == null || transactions.length == 0) return;
        for (Transaction t : transactions)
            processPurchase(t);
        if (listener != null) {
            // The listener is called directly, not through postRunnable, so it may run before the
            // completions posted by processPurchase.
            listener.onPurchasesRestored(transactions);
        }

    }

    @Override
    public void handleRestoreError(Throwable e) {
    }

    @Override
    public void handlePurchase(Transaction transaction) {
        processPurchase(transaction);
    }

    @Override
    public void handlePurchaseError(Throwable e) {
        // Errors and cancellations both end in completePurchaseFailed, posted to the game thread
        // like successes.
        Gdx.app.postRunnable(() -> {
            RealShopLogic.completePurchaseFailed();
        });
    }

    @Override
    public void handlePurchaseCanceled() {
        Gdx.app.postRunnable(() -> {
            RealShopLogic.completePurchaseFailed();
        });
    }

    protected void processPurchase(Transaction transaction) {
        // completes the purchase on the game thread
        Gdx.app.postRunnable(() -> {
            // Transactions not in the purchased state are dropped silently, with no failure
            // callback.
            if (transaction.isPurchased()) {
                RealShopLogic.completePurchase(transaction.getIdentifier());
                // Revenue is logged after the game grants the item, still on the game thread.
                logRevenue(transaction);
            }
        });
    }

    private void logRevenue(Transaction transaction) {
        // Revenue needs the cached price detail, so it is skipped for ids missing from
        // purchaseMap.
        if (purchaseMap.containsKey(transaction.getIdentifier())) {
            AndroidPurchaseDetail detail = purchaseMap.get(transaction.getIdentifier());
            if (detail != null) {
                AndroidAnalytic.androidIns.logRevenue(transaction, detail);
            }
        }
    }


    /**
     * Implemented by the launcher to react to restored transactions after each has been passed to
     * processPurchase.
     */
    public interface Listener {
        void onPurchasesRestored(Transaction[] transactions);
    }
}
