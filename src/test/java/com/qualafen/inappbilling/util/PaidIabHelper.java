/*
 * Answers IabHelper's billing calls from memory instead of the store. launchPurchaseFlow records a
 * purchase for the sku and reports success. queryInventoryAsync reports every recorded purchase.
 * consumeAsync removes a purchase and logs its sku. Each answer is posted to the main looper, so a
 * test must idle the looper before any listener runs.
 */
package com.qualafen.inappbilling.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Test-only billing helper that answers paid: a launched purchase is owned until it is consumed. */
public class PaidIabHelper extends IabHelper {
    private static final IabResult OK = new IabResult(BILLING_RESPONSE_RESULT_OK, "ok");
    private final List<Purchase> owned = new ArrayList<Purchase>();
    /**
     * Public so tests can assert which skus were consumed and in what order.
     */
    public final List<String> consumedSkus = new ArrayList<String>();

    public PaidIabHelper(Context context) {
        super(context, "test-key");
    }

    @Override
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) {
        // The order id is "GPA." plus the sku, so the same sku bought twice gets equal order ids.
        final Purchase purchase = new Purchase(sku, "GPA." + sku);
        owned.add(purchase);
        // The purchase counts as owned before the listener hears of it, so an inventory query made
        // meanwhile already includes it.
        post(() -> listener.onIabPurchaseFinished(OK, purchase));
    }

    @Override
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        for (Purchase purchase : owned) {
            inventory.addPurchase(purchase);
        }
        post(() -> listener.onQueryInventoryFinished(OK, inventory));
    }

    @Override
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        owned.remove(purchase);
        consumedSkus.add(purchase.getSku());
        post(() -> listener.onConsumeFinished(purchase, OK));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
