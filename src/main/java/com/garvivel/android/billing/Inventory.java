/*
 * Holds purchases in a map by SKU: adding a second purchase with the same SKU replaces the first,
 * and an unknown SKU gives null.
 */
package com.garvivel.android.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The items the user owns, by SKU.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.sku, purchase);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
