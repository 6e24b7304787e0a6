/*
 * Pairs a store product id with its gdx-pay offer type, for registering purchasable offers.
 */
package com.bradario.catsevo.purchase;

import com.badlogic.gdx.pay.OfferType;

public class InAppProduct {
    public String id;
    public OfferType type;

    public InAppProduct(String product_id, OfferType type) {
        this.id = product_id;
        this.type = type;
    }
}
