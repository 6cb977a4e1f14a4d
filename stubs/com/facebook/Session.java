// Stand-in for the Facebook Android SDK 3.x Session: a login session for the signed-in account
// of the in-memory SocialGraph. Opening is done in-process (no login UI); state changes are
// reported to the registered callbacks on the main thread, like the real asynchronous login.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = new ArrayList<String>(permissions);
        }
    }

    static Session activeSession;

    SessionState state = SessionState.CREATED;
    private String accessToken;
    private final List<String> permissions = new ArrayList<String>();
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

    Session() {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    /**
     * Opens a session for the SocialGraph's signed-in account and makes it the active session
     * (a created, not yet opened active session is reused). Without an account the session ends
     * in CLOSED_LOGIN_FAILED and the callback gets a FacebookException.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI,
                                            StatusCallback callback) {
        Session session = activeSession;
        if (session == null || session.state != SessionState.CREATED) {
            session = new Session();
            activeSession = session;
        }
        session.addCallback(callback);
        if (SocialGraph.hasAccount()) {
            session.accessToken = SocialGraph.issueToken();
            session.permissions.clear();
            session.permissions.add("public_profile");
            session.changeState(SessionState.OPENED, null);
        } else {
            session.changeState(SessionState.CLOSED_LOGIN_FAILED,
                    new FacebookException("Login failed: no account is signed in"));
        }
        return session;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public List<String> getPermissions() {
        return Collections.unmodifiableList(new ArrayList<String>(permissions));
    }

    /** Grants the requested permissions to an open session. */
    public void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
        if (!isOpened()) {
            return;
        }
        for (String permission : newPermissionsRequest.permissions) {
            if (!permissions.contains(permission)) {
                permissions.add(permission);
            }
        }
    }

    /** Login never leaves the app here, so there is no login result to take: returns false. */
    public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode,
                                    Intent data) {
        return false;
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        permissions.clear();
        changeState(SessionState.CLOSED, null);
    }

    void addCallback(StatusCallback callback) {
        synchronized (callbacks) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    void removeCallback(StatusCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    private void changeState(final SessionState newState, final Exception exception) {
        state = newState;
        final List<StatusCallback> toCall;
        synchronized (callbacks) {
            toCall = new ArrayList<StatusCallback>(callbacks);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (StatusCallback callback : toCall) {
                    callback.call(Session.this, newState, exception);
                }
            }
        });
    }
}
