// Stand-in for the Parse Android SDK's ParseInstallation: this app install's record (class
// "_Installation") in the in-process store, one per process until ParseObject.clearStore().
package com.parse;

public class ParseInstallation extends ParseObject {
    static final String CLASS_NAME = "_Installation";
    static ParseInstallation current;

    ParseInstallation() {
        super(CLASS_NAME);
    }

    public static ParseInstallation getCurrentInstallation() {
        synchronized (SERVER) {
            if (current == null) {
                current = new ParseInstallation();
            }
            return current;
        }
    }

    public static ParseQuery<ParseInstallation> getQuery() {
        return new ParseQuery<ParseInstallation>(CLASS_NAME);
    }
}
