// Stand-in for the Parse Android SDK's SendCallback: told on the main thread when a push is sent.
package com.parse;

public abstract class SendCallback {
    public abstract void done(ParseException e);
}
