// Stand-in for the Parse Android SDK's SaveCallback: told on the main thread when a save ends.
package com.parse;

public abstract class SaveCallback {
    public abstract void done(ParseException e);
}
