// Stand-in for the Parse Android SDK's GetCallback: receives one object by id on the main thread.
package com.parse;

public abstract class GetCallback<T extends ParseObject> {
    public abstract void done(T object, ParseException e);
}
