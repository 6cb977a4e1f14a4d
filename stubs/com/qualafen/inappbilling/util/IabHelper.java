// Stand-in for the project's in-app billing helper talking to the Google Play billing service,
// which is not to be had here: every operation answers unpaid. Setup, the purchase flow, the
// inventory query and consuming all report a failed IabResult (billing unavailable) to their
// listener, posted on the main thread; no purchase or inventory is ever handed out. Only test
// code can make a purchase succeed, by subclassing this class and overriding its methods.
package com.qualafen.inappbilling.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private boolean disposed = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64Key) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        final IabResult result = unavailable("setup");
        post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onIabSetupFinished(result);
                }
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) {
        final IabResult result = unavailable("purchase of " + sku);
        post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onIabPurchaseFinished(result, null);
                }
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final IabResult result = unavailable("inventory query");
        post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onQueryInventoryFinished(result, null);
                }
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        final IabResult result = unavailable("consuming "
                + (purchase == null ? "nothing" : purchase.getSku()));
        post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onConsumeFinished(purchase, result);
                }
            }
        });
    }

    /**
     * No purchase activity is ever started by this helper, so no activity result is its own.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }

    private IabResult unavailable(String what) {
        String why = disposed ? "helper is disposed" : "billing service unavailable on this device";
        return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, what + " failed: " + why);
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
