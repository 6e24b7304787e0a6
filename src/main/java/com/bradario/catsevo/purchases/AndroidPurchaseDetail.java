/*
 * Wraps the gdx-pay Information fetched for one product id and exposes it through PurchaseDetail,
 * substituting defaults when the store left price fields empty.
 */
package com.bradario.catsevo.purchases;

import com.badlogic.gdx.pay.Information;

public class AndroidPurchaseDetail implements PurchaseDetail {
    private String productId;
    private Information information;

    public AndroidPurchaseDetail(String productId, Information information) {
        this.productId = productId;
        this.information = information;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public String getCurrency() {
        // Unlike getPriceAndCurrencyText, this passes a null currency code through unchanged.
        return information.getPriceCurrencyCode();
    }

    @Override
    public double getPriceDouble() {
        // A missing numeric price becomes 0.0, so both price getters return zero instead of
        // failing.
        Double value = information.getPriceAsDouble();
        if (value == null) value = 0.0;
        return value;
    }

    /**
     * ATTENTION
     * 1 cent = 10k micros
     */
    @Override
    public long getPriceLong() {
        // Scales to micro-units and truncates toward zero; for example 1.5 becomes 1500000.
        return (long) (getPriceDouble() * 1000000);
    }

    @Override
    public String getPriceAndCurrencyText() {
        // Null fields fall back to literal placeholders, so an empty Information yields "price
        // currency".
        String prefix = information.getLocalPricing();
        if (prefix == null) prefix = "price";

        String postfix = information.getPriceCurrencyCode();
        if (postfix == null) postfix = "currency";

        return prefix + " " + postfix;
    }

    public Information getInformation() {
        return information;
    }

    @Override
    public String toString() {
        return "AndroidPurchaseDetail{" +
                "\nsku=" + getInformation() +
                "\nproductid=" + getProductId() +
                "\ncurrency=" + getCurrency() +
                "\ndoublePrice=" + getPriceDouble() +
                "}";
    }
}
