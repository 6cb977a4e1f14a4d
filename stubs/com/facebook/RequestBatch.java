// Stand-in for the Facebook Android SDK 3.x RequestBatch: runs its stand-in Requests in order.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class RequestBatch {

    private final List<Request> requests = new ArrayList<Request>();

    public RequestBatch() {
    }

    public void add(Request request) {
        requests.add(request);
    }

    public void executeAsync() {
        for (Request request : requests) {
            request.executeAsync();
        }
    }
}
