/*
 * Read-only price data for one in-app product, by product id.
 */
package com.bradario.catsevo.android.purchases;

public interface PurchaseDetail {
    String getProductId();

    String getCurrency();

    double getPriceDouble();

    long getPriceLong();

    String getPriceAndCurrencyText();


}
