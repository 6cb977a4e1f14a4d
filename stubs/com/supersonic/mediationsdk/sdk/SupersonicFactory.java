// Stand-in for the Supersonic mediation SDK's SupersonicFactory: hands out one agent whose
// lifecycle calls do nothing.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

public class SupersonicFactory {
    private static Supersonic instance;

    private SupersonicFactory() {
    }

    public static synchronized Supersonic getInstance() {
        if (instance == null) {
            instance = new Supersonic() {
                public void onPause(Activity activity) {
                }

                public void onResume(Activity activity) {
                }
            };
        }
        return instance;
    }
}
