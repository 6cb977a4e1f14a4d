// Stand-in for the Facebook Android SDK 3.x FacebookException: the failure the stand-in
// Session (login) and WebDialog (feed post) report.
package com.facebook;

public class FacebookException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
