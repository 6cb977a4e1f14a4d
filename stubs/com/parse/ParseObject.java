// Stand-in for the Parse Android SDK's ParseObject: a keyed bag of fields that is saved to an
// in-process object store playing the part of the game's server (class name -> objectId -> fields).
package com.parse;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ParseObject {
    // The "server": class name -> (objectId -> saved fields), each class in creation order.
    // Also the lock for all store, installation and push state.
    static final Map<String, Map<String, Map<String, Object>>> SERVER = new HashMap<String, Map<String, Map<String, Object>>>();
    private static long nextId = 1;

    private final String className;
    private String objectId;
    final Map<String, Object> fields = new HashMap<String, Object>();
    private final Set<String> dirty = new HashSet<String>();

    public ParseObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
        dirty.add(key);
    }

    public int getInt(String key) {
        Object value = fields.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String key) {
        Object value = fields.get(key);
        return value instanceof String ? (String) value : null;
    }

    public String getObjectId() {
        return objectId;
    }

    /** Saves now; the callback (if any) is posted to the main thread. */
    public void saveInBackground(final SaveCallback callback) {
        final ParseException error = save();
        if (callback != null) {
            post(new Runnable() {
                public void run() {
                    callback.done(error);
                }
            });
        }
    }

    // A new object gets a fresh id and a copy of all its fields; a saved one sends only the keys
    // put since its last save/fetch, merged into the stored copy.
    private ParseException save() {
        synchronized (SERVER) {
            Map<String, Map<String, Object>> table = SERVER.get(className);
            if (table == null) {
                table = new LinkedHashMap<String, Map<String, Object>>();
                SERVER.put(className, table);
            }
            if (objectId == null) {
                objectId = "obj" + (nextId++);
                table.put(objectId, new HashMap<String, Object>(fields));
            } else {
                Map<String, Object> stored = table.get(objectId);
                if (stored == null) {
                    return new ParseException(ParseException.OBJECT_NOT_FOUND,
                            "no " + className + " object with objectId " + objectId);
                }
                for (String key : dirty) {
                    stored.put(key, fields.get(key));
                }
            }
            dirty.clear();
            return null;
        }
    }

    // A fresh copy of a stored object, as a fetch from the server returns.
    static ParseObject fromServer(String className, String objectId, Map<String, Object> stored) {
        ParseObject object = ParseInstallation.CLASS_NAME.equals(className)
                ? new ParseInstallation() : new ParseObject(className);
        object.objectId = objectId;
        object.fields.putAll(stored);
        return object;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Test hook: empties the server (every class), the sent-push record and the current installation. */
    public static void clearStore() {
        synchronized (SERVER) {
            SERVER.clear();
            ParsePush.SENT.clear();
            ParseInstallation.current = null;
        }
    }
}
