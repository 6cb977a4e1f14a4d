// Stand-in for the Parse Android SDK's ParsePush: sending records the payload and the
// installations its query matched at send time, for tests to read; nothing is delivered.
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParsePush {
    /** Test record of one sent push. */
    public static class Sent {
        public final JSONObject data;
        public final List<ParseInstallation> installations;

        Sent(JSONObject data, List<ParseInstallation> installations) {
            this.data = data;
            this.installations = Collections.unmodifiableList(installations);
        }
    }

    static final List<Sent> SENT = new ArrayList<Sent>();

    private ParseQuery<ParseInstallation> query;
    private JSONObject data;

    public ParsePush() {
    }

    public void setQuery(ParseQuery<ParseInstallation> query) {
        this.query = query;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    /** Records the push now (no query means every installation); callback on the main thread. */
    public void sendInBackground(final SendCallback callback) {
        JSONObject copy = null;
        if (data != null) {
            try {
                copy = new JSONObject(data.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        ParseQuery<ParseInstallation> to = query != null ? query : ParseInstallation.getQuery();
        synchronized (ParseObject.SERVER) {
            SENT.add(new Sent(copy, to.find(null)));
        }
        if (callback != null) {
            ParseObject.post(new Runnable() {
                public void run() {
                    callback.done(null);
                }
            });
        }
    }

    /** Test hook: the pushes sent since the last ParseObject.clearStore(), oldest first. */
    public static List<Sent> sentPushes() {
        synchronized (ParseObject.SERVER) {
            return new ArrayList<Sent>(SENT);
        }
    }
}
