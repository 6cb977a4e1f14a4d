// Stand-in for the Facebook Android SDK 3.x WebDialog (feed dialog): show() posts the params to
// the feed of the in-memory SocialGraph without any UI and completes on the main thread with a
// "post_id", or with a FacebookException when the session is missing or not open.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SocialGraph;

public class WebDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {
        private final Session session;
        private final Bundle parameters;
        private OnCompleteListener listener;

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            this.session = session;
            this.parameters = parameters;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(session, parameters, listener);
        }
    }

    private final Session session;
    private final Bundle parameters;
    private final OnCompleteListener listener;

    private WebDialog(Session session, Bundle parameters, OnCompleteListener listener) {
        this.session = session;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void show() {
        final Bundle values = new Bundle();
        FacebookException exception = null;
        if (session != null && session.isOpened()) {
            values.putString("post_id", SocialGraph.postToFeed(parameters));
        } else {
            exception = new FacebookException("Feed dialog needs an open session");
        }
        final FacebookException error = exception;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(values, error);
                }
            }
        });
    }
}
