/*
 * Reports whether the phone has a connected network by asking the ConnectivityManager, which it
 * gets from the stored Context on each call.
 */
package com.qualafen.bowhuntingchief.graphstory;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone has a network connection.
 */
public class ConnectionDetector {
    Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectedToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // A missing service and a missing active network both give false, so callers get no
            // null to handle.
            return info != null && info.isConnected();
        }
        return false;
    }
}
