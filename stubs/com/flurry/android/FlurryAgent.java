// Stand-in for the Flurry Analytics SDK's FlurryAgent: session start/end, no-ops here.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

    private FlurryAgent() {
    }

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }
}
