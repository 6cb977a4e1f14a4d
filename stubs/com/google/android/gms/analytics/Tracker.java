// Stand-in for the Google Analytics (Play services) Tracker: send() keeps each hit by logging
// the hit map's toString() with android.util.Log under the tag "Tracker" (readable in tests
// through Robolectric's ShadowLog).
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    static final String TAG = "Tracker";

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        Log.i(TAG, String.valueOf(params));
    }
}
