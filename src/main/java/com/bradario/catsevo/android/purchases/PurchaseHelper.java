/*
 * Bridges gdx-pay's PurchaseManager to the game's shop logic. init registers each product in
 * RealShopLogic.ALL_PURCHASE_IDS and installs the manager with this object as observer;
 * handleInstall then caches each product's Information in purchaseMap, which getPrice and revenue
 * logging read. Purchase results arrive as observer callbacks and are handed to RealShopLogic
 * through Gdx.app.postRunnable, so shop state changes run on the game's render thread. Until
 * handleInstall has filled the map, getPrice returns the default price and getPurchaseDetail
 * returns null.
 */
package com.bradario.catsevo.android.purchases;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.bradario.catsevo.RealShopLogic;
import com.bradario.catsevo.android.AndroidAnalytic;
import com.bradario.catsevo.android.AndroidLauncher;
import com.bradario.catsevo.purchase.InAppProduct;

import java.util.HashMap;

public class PurchaseHelper implements PurchaseObserver {
    private Listener listener;
    public PurchaseManager purchaseManager;
    public HashMap<String, AndroidPurchaseDetail> purchaseMap;
    public AndroidLauncher launcher;
    public PurchaseHelper(AndroidLauncher launcher,PurchaseManager purchaseManager) {
        purchaseMap = new HashMap<>();
        this.purchaseManager=purchaseManager;
        this.launcher=launcher;
        // The launcher itself is the restore listener, so it has to implement Listener.
        listener = launcher;
    }

    public void init() {
        PurchaseManagerConfig config = new PurchaseManagerConfig();
        for (InAppProduct product :RealShopLogic.ALL_PURCHASE_IDS
             ) {
            config.addOffer(new Offer().setType(product.type).setIdentifier(product.id));
        }
        // The true flag asks the manager to fetch product information while installing, which
        // handleInstall then reads.
        purchaseManager.install(this, config, true);
    }

    public void onDestroy() {
        purchaseManager.dispose();
    }

    public void restorePurchases() {

    }



    public void purchase(String sku) {
        purchaseManager.purchase(sku);
    }



    @Override
    public void handleInstall() {
        for (InAppProduct product : RealShopLogic.ALL_PURCHASE_IDS) {
            // Information is read once here; later price lookups use this map rather than asking
            // the manager again.
            purchaseMap.put(product.id,new AndroidPurchaseDetail(product.id, purchaseManager.getInformation(product.id)));
        }
    }

    @Override
    public void handleInstallError(Throwable e) {

    }

    @Override
    public void handleRestore(Transaction[] transactions) {
        // A null or empty restore does nothing and does not notify the listener.
        if (transactions != null && transactions.length > 0) {
            for (Transaction t : transactions) {
                processPurchase(t);
            }
            // notify the listener after we have processed all the transactions
            if (listener != null) {
                listener.onPurchasesRestored(transactions);
            }
        }



    }

    @Override
    public void handleRestoreError(Throwable e) {

    }

    @Override
    public void handlePurchase(Transaction t) {
        processPurchase(t);
    }

    @Override
    public void handlePurchaseError(Throwable e) {
        // Posted to the render thread like successful purchases, so shop logic is touched from one
        // thread.
        Gdx.app.postRunnable(() -> RealShopLogic.completePurchaseFailed());
    }

    @Override
    public void handlePurchaseCanceled() {
        Gdx.app.postRunnable(() -> RealShopLogic.completePurchaseFailed());
    }

    protected void processPurchase(Transaction t) {
        final Transaction transaction = t;
        Gdx.app.postRunnable(() -> {
            // Only purchased transactions unlock content and log revenue; any other state is
            // dropped.
            if (transaction.isPurchased()) {
                RealShopLogic.completePurchase(transaction.getIdentifier());
                // Revenue is logged after the purchase completes, and only if install cached a
                // detail for this identifier.
                logRevenue(transaction);
            }
        });

    }

    private void logRevenue(Transaction t) {
        if(purchaseMap.containsKey(t.getIdentifier())) {
            AndroidPurchaseDetail purchaseDetail = purchaseMap.get(t.getIdentifier());
            if(purchaseDetail!=null)
            {
                AndroidAnalytic.androidIns.logRevenue(t,purchaseDetail);
            }
        }
    }

    public interface Listener {


        void onPurchasesRestored(Transaction[] transactions);
    }

    public String getPrice(String itemId ) {
        // Unknown ids, and all ids before install, fall back to RealShopLogic's default price.
        if(purchaseMap.containsKey(itemId))
        {
            AndroidPurchaseDetail purchaseDetail = purchaseMap.get(itemId);
            if(purchaseDetail!=null) {
                return purchaseDetail.getPriceAndCurrencyText();
            }
        }
        return RealShopLogic.getDefaultPrice(itemId);
    }

    public AndroidPurchaseDetail getPurchaseDetail(String itemId) {
        // Null when install has not cached this id.
        if(purchaseMap.containsKey(itemId))
        {
            return purchaseMap.get(itemId);
        }
        else {
            return null;
        }
    }
}
