// Stand-in for the Facebook Android SDK 3.x FacebookDialog: only its Callback and PendingCall
// types. The stand-in never presents a native share dialog, so no PendingCall is ever made.
package com.facebook.widget;

import android.os.Bundle;

public class FacebookDialog {

    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    public static class PendingCall {
        private PendingCall() {
        }
    }

    private FacebookDialog() {
    }
}
