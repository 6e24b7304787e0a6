/*
 * Store-neutral view of a product's id, currency and price in several forms.
 */
package com.bradario.catsevo.purchases;

public interface PurchaseDetail {
    String getProductId();

    String getCurrency();

    double getPriceDouble();

    long getPriceLong();

    String getPriceAndCurrencyText();
}
