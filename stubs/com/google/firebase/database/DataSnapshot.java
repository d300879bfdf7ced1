/*
 * Stand-in for the Firebase Realtime Database client and its server, neither of which can be had
 * here. The database is the JSON tree in the file named by the system property
 * firebase.database.file.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    static List<String> keys(JSONObject node) {
        List<String> keys = new ArrayList<String>();
        for (Iterator<String> it = node.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        return keys;
    }

    /**
     * A whole number comes back as Long; an absent node as null.
     */
    public Object getValue() {
        return value instanceof Integer ? Long.valueOf((Integer) value) : value;
    }

    /**
     * Makes the object with its no-argument constructor and sets each key of the node through
     * the setter of that name; keys without a setter are left out.
     */
    public <T> T getValue(Class<T> valueType) {
        try {
            T object = valueType.getConstructor().newInstance();
            if (value instanceof JSONObject) {
                for (String key : keys((JSONObject) value)) {
                    String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                    for (Method method : valueType.getMethods()) {
                        if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                            method.invoke(object, new DataSnapshot(((JSONObject) value).opt(key)).getValue());
                        }
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean exists() {
        return value != null;
    }

    public long getChildrenCount() {
        return value instanceof JSONObject ? ((JSONObject) value).length() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof JSONObject) {
            for (String key : keys((JSONObject) value)) {
                children.add(new DataSnapshot(((JSONObject) value).opt(key)));
            }
        }
        return children;
    }
}
