// Stand-in for the Facebook Android SDK 3.x GraphObject: a typed view over one JSONObject.
// Factory.create makes a java.lang.reflect.Proxy of the interface: getXxx()/setXxx(v) read and
// write the key "xxx" in snake_case (setExplicitlyShared -> "explicitly_shared"); a GraphObject
// value is stored as its JSON, a List as a JSONArray of its items.
package com.facebook.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public interface GraphObject {

    JSONObject getInnerJSONObject();

    Object getProperty(String propertyName);

    void setProperty(String propertyName, Object propertyValue);

    final class Factory {

        private Factory() {
        }

        public static <T extends GraphObject> T create(Class<T> graphObjectClass) {
            final JSONObject json = new JSONObject();
            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    String name = method.getName();
                    int argCount = args == null ? 0 : args.length;
                    if (method.getDeclaringClass() == Object.class) {
                        if (name.equals("equals")) {
                            return proxy == args[0];
                        } else if (name.equals("hashCode")) {
                            return System.identityHashCode(proxy);
                        }
                        return "GraphObject" + json;
                    }
                    if (name.equals("getInnerJSONObject")) {
                        return json;
                    } else if (name.equals("getProperty")) {
                        return read(json, (String) args[0]);
                    } else if (name.equals("setProperty")) {
                        write(json, (String) args[0], args[1]);
                        return null;
                    } else if (name.startsWith("get") && argCount == 0) {
                        // Only String returns are converted; a stored JSONObject or JSONArray
                        // comes back as it is, where the Facebook SDK wraps it as a GraphObject or
                        // list of the declared return type.
                        Object value = read(json, key(name));
                        if (value != null && method.getReturnType() == String.class) {
                            return value.toString();
                        }
                        return value;
                    } else if (name.startsWith("set") && argCount == 1) {
                        write(json, key(name), args[0]);
                        return null;
                    }
                    // An unsupported method fails only when it is called. The Facebook SDK checks
                    // the interface's methods in create and throws FacebookGraphObjectException
                    // there.
                    throw new UnsupportedOperationException(name);
                }
            };
            return graphObjectClass.cast(Proxy.newProxyInstance(graphObjectClass.getClassLoader(),
                    new Class<?>[]{graphObjectClass}, handler));
        }

        /** "getExplicitlyShared" -> "explicitly_shared". */
        private static String key(String methodName) {
            String name = methodName.substring(3);
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                if (Character.isUpperCase(c)) {
                    if (i > 0) {
                        key.append('_');
                    }
                    key.append(Character.toLowerCase(c));
                } else {
                    key.append(c);
                }
            }
            return key.toString();
        }

        private static Object read(JSONObject json, String key) {
            Object value = json.opt(key);
            return value == JSONObject.NULL ? null : value;
        }

        private static void write(JSONObject json, String key, Object value) {
            try {
                json.put(key, toJson(value));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        private static Object toJson(Object value) {
            if (value instanceof GraphObject) {
                return ((GraphObject) value).getInnerJSONObject();
            } else if (value instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object item : (Collection<?>) value) {
                    array.put(toJson(item));
                }
                return array;
            }
            return value;
        }
    }
}
