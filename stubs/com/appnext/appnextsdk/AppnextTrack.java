// Stand-in for the Appnext SDK's AppnextTrack: install tracking, a no-op here.
package com.appnext.appnextsdk;

import android.content.Context;

public class AppnextTrack {

    private AppnextTrack() {
    }

    public static void track(Context context) {
    }
}
