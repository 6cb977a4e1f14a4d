// Stand-in for the project's in-app billing helper (Google Play billing service) Inventory: the
// purchases owned, by sku. Only test code fills it (package-private addPurchase).
package com.qualafen.inappbilling.util;

import java.util.HashMap;

public class Inventory {
    private final HashMap<String, Purchase> purchases = new HashMap<String, Purchase>();

    Inventory() {
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
