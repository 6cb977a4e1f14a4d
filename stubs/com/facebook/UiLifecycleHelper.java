// Stand-in for the Facebook Android SDK 3.x UiLifecycleHelper: keeps an active Session around
// for the activity (created, not opened, when there is none) and registers the activity's
// StatusCallback on it while the activity is resumed.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

    private final Activity activity;
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        Session session = Session.getActiveSession();
        if (session == null || session.state.isClosed()) {
            Session.activeSession = new Session();
        }
    }

    public void onResume() {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.addCallback(callback);
        }
    }

    public void onPause() {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.removeCallback(callback);
        }
    }

    public void onDestroy() {
    }

    /**
     * Hands the result to the active session. The stand-in never presents a native share
     * dialog, so there is no pending FacebookDialog call and the dialog callback is not called.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data,
                                 FacebookDialog.Callback facebookDialogCallback) {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
