/*
 * Adapts gdx-pay product Information to the PurchaseDetail interface and keeps the product id
 * alongside it. The price getters substitute zero or placeholder text when the Information lacks a
 * value.
 */
package com.bradario.catsevo.android.purchases;

import com.badlogic.gdx.pay.Information;

public class AndroidPurchaseDetail implements PurchaseDetail {
    private Information information;
    private String productId;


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
        return information.getPriceCurrencyCode();
    }

    @Override
    public double getPriceDouble() {
        // Unboxing a null Double would throw, so a missing price maps to 0.
        Double priceAsDouble = information.getPriceAsDouble();
        if(priceAsDouble==null)
        {
            return 0;
        }
        else {
            return priceAsDouble;
        }
    }

    // price in micros
    @Override
    public long getPriceLong() {
        // For example, 1.99 becomes 1990000; a missing price gives 0, and the cast truncates
        // rather than rounds.
        return (long) (getPriceDouble()*1000000);
    }

    @Override
    public String getPriceAndCurrencyText() {
        // Each part is replaced on its own, so a missing local price with currency USD yields
        // "price USD".
        String priceText = information.getLocalPricing();
        if(priceText==null)
        {
            priceText="price";
        }
        String currencyText = information.getPriceCurrencyCode();
        if(currencyText==null)
        {
            currencyText="currency";
        }
        return priceText+" "+currencyText;
    }


    public Information getInformation() {
        return information;
    }


    @Override
    public String toString() {
        return "AndroidPurchaseDetail{" +"\n"+
                "sku=" + getInformation() +"\n"+
                "productid="+getProductId()+"\n"+
                "currency="+getCurrency()+"\n"+
                "doublePrice="+getPriceDouble()+
                '}';
    }
}
