// Stand-in for the Facebook Android SDK 3.x Request: a Graph API request answered in-process
// from the in-memory SocialGraph (GET /me, /me/friends, /me/taggable_friends; POST of an Open
// Graph action, which the graph records). Callbacks are delivered on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.model.OpenGraphAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;
    private Class<? extends GraphObject> resultType = GraphObject.class;
    private OpenGraphAction action;

    /**
     * The stub ignores the parameters argument, so fields and query parameters never affect the
     * answer, while the real SDK sends them with the request.
     */
    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
                   Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        Request request = new Request(session, "/me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(Response response) {
                if (callback != null) {
                    callback.onCompleted((GraphUser) response.getGraphObject(), response);
                }
            }
        });
        request.resultType = GraphUser.class;
        return request;
    }

    public static Request newPostOpenGraphActionRequest(Session session,
                                                        OpenGraphAction openGraphAction,
                                                        Callback callback) {
        String type = openGraphAction == null ? ""
                : openGraphAction.getInnerJSONObject().optString("type");
        Request request = new Request(session, "/me/" + type, null, HttpMethod.POST, callback);
        request.action = openGraphAction;
        return request;
    }

    /**
     * The answer is built synchronously on the calling thread before the callback is posted,
     * whereas the real SDK runs the request in the background and returns its RequestAsyncTask;
     * this stub's executeAsync returns nothing.
     */
    public void executeAsync() {
        final Response response = execute();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private Response execute() {
        if (session == null || !session.isOpened()) {
            return error(400, "An open session is required for " + graphPath);
        }
        if (httpMethod == HttpMethod.POST) {
            if (action == null || action.getInnerJSONObject().optString("type").length() == 0) {
                return error(400, "Only Open Graph actions with a type can be posted");
            }
            JSONObject result = new JSONObject();
            put(result, "id", SocialGraph.postAction(action.getInnerJSONObject()));
            return new Response(200, wrap(result, GraphObject.class), null);
        }
        JSONObject result = SocialGraph.read(graphPath);
        if (result == null) {
            return error(404, "Nothing found at " + graphPath);
        }
        return new Response(200, wrap(result, resultType), null);
    }

    private static Response error(int code, String message) {
        return new Response(code, null, new FacebookRequestError(code, message));
    }

    private static GraphObject wrap(JSONObject json, Class<? extends GraphObject> type) {
        GraphObject graphObject = GraphObject.Factory.create(type);
        JSONObject inner = graphObject.getInnerJSONObject();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(inner, key, json.opt(key));
        }
        return graphObject;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
