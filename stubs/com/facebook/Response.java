// Stand-in for the Facebook Android SDK 3.x Response: what a stand-in Request answered from the
// in-memory SocialGraph (a graph object with code 200, or an error with another code).
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

    private final int responseCode;
    private final GraphObject graphObject;
    private final FacebookRequestError error;

    Response(int responseCode, GraphObject graphObject, FacebookRequestError error) {
        this.responseCode = responseCode;
        this.graphObject = graphObject;
        this.error = error;
    }

    public GraphObject getGraphObject() {
        return graphObject;
    }

    public FacebookRequestError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "{Response:  responseCode: " + responseCode + ", graphObject: " + graphObject
                + ", error: " + error + "}";
    }
}
