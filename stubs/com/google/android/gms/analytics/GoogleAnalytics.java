// Stand-in for the Google Analytics (Play services) GoogleAnalytics entry point: one instance per
// process, handing out a Tracker for a tracking id (the same Tracker again for the same id).
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final HashMap<String, Tracker> trackers = new HashMap<String, Tracker>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
