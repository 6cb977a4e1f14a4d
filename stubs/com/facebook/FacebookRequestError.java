// Stand-in for the Facebook Android SDK 3.x FacebookRequestError: the error of a stand-in Response.
package com.facebook;

public class FacebookRequestError {

    private final int statusCode;
    private final String message;

    FacebookRequestError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "{HttpStatus: " + statusCode + ", errorMessage: " + message + "}";
    }
}
