// Stand-in for the Parse Android SDK's ParseQuery: equality / contained-in constraints and
// descending order, evaluated against the in-process store; results are fresh copies.
package com.parse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParseQuery<T extends ParseObject> {
    private final String className;
    private final Map<String, Object> equalTo = new LinkedHashMap<String, Object>();
    private final Map<String, List<Object>> containedIn = new LinkedHashMap<String, List<Object>>();
    private final List<String> descending = new ArrayList<String>();

    /**
     * Package-private in this stub, unlike the Parse SDK, where new ParseQuery<T>(className) is
     * public.
     */
    ParseQuery(String className) {
        this.className = className;
    }

    public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
        return new ParseQuery<T>(className);
    }

    public ParseQuery<T> whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    public ParseQuery<T> whereContainedIn(String key, Collection<? extends Object> values) {
        containedIn.put(key, values == null ? new ArrayList<Object>() : new ArrayList<Object>(values));
        return this;
    }

    public ParseQuery<T> addDescendingOrder(String key) {
        descending.add(key);
        return this;
    }

    /** Runs now; the callback gets the matches in order (empty list when none) on the main thread. */
    public void findInBackground(final FindCallback<T> callback) {
        // The query runs at once on the calling thread, so the results show the store as it is at
        // the call; only the callback is deferred to the main thread. The Parse SDK runs the query
        // in the background.
        final List<T> found = find(null);
        ParseObject.post(new Runnable() {
            public void run() {
                callback.done(found, null);
            }
        });
    }

    public void getInBackground(final String objectId, final GetCallback<T> callback) {
        List<T> found = find(objectId);
        final T object = found.isEmpty() ? null : found.get(0);
        final ParseException error = object != null ? null : new ParseException(
                ParseException.OBJECT_NOT_FOUND, "no " + className + " object with objectId " + objectId);
        ParseObject.post(new Runnable() {
            public void run() {
                callback.done(object, error);
            }
        });
    }

    // Matching stored objects (only the one with onlyId, if given) as fresh copies, sorted.
    @SuppressWarnings("unchecked")
    List<T> find(String onlyId) {
        // Every match is returned, with no default limit of 100 results as in the Parse SDK.
        List<T> result = new ArrayList<T>();
        synchronized (ParseObject.SERVER) {
            Map<String, Map<String, Object>> table = ParseObject.SERVER.get(className);
            if (table != null) {
                for (Map.Entry<String, Map<String, Object>> row : table.entrySet()) {
                    if ((onlyId == null || onlyId.equals(row.getKey())) && matches(row.getValue())) {
                        result.add((T) ParseObject.fromServer(className, row.getKey(), row.getValue()));
                    }
                }
            }
        }
        Collections.sort(result, new Comparator<T>() {
            public int compare(T a, T b) {
                for (String key : descending) {
                    int c = compareValues(b.fields.get(key), a.fields.get(key));
                    if (c != 0) {
                        return c;
                    }
                }
                return 0;
            }
        });
        return result;
    }

    private boolean matches(Map<String, Object> stored) {
        for (Map.Entry<String, Object> c : equalTo.entrySet()) {
            if (!sameValue(stored.get(c.getKey()), c.getValue())) {
                return false;
            }
        }
        for (Map.Entry<String, List<Object>> c : containedIn.entrySet()) {
            boolean any = false;
            for (Object candidate : c.getValue()) {
                any |= sameValue(stored.get(c.getKey()), candidate);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    // Numbers compare by value (int 3 == long 3); a missing value sorts below everything.
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }

    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compareValues(a, b) == 0;
        }
        return a == null ? b == null : a.equals(b);
    }
}
