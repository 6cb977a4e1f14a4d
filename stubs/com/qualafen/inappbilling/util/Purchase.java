// Stand-in for the project's in-app billing helper (Google Play billing service) Purchase: an
// owned item, known by its sku and order id.
package com.qualafen.inappbilling.util;

public class Purchase {
    private final String sku;
    private final String orderId;

    public Purchase(String sku, String orderId) {
        this.sku = sku;
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        return "Purchase(sku " + sku + ", order " + orderId + ")";
    }
}
