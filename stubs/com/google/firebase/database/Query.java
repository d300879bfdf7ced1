/*
 * Stand-in for the Firebase Realtime Database client and its server, neither of which can be had
 * here. The database is the JSON tree in the file named by the system property
 * firebase.database.file.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class Query {

    final String path;
    private final int limitToLast;

    Query(String path, int limitToLast) {
        this.path = path;
        this.limitToLast = limitToLast;
    }

    public Query limitToLast(int limit) {
        return new Query(path, limit);
    }

    /**
     * Reads the file as it is now; the result arrives on the main thread.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            final DataSnapshot dataSnapshot = new DataSnapshot(read());
            mainHandler.post(new Runnable() {
                public void run() {
                    listener.onDataChange(dataSnapshot);
                }
            });
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError(e.toString());
            mainHandler.post(new Runnable() {
                public void run() {
                    listener.onCancelled(error);
                }
            });
        }
    }

    private Object read() throws Exception {
        String file = System.getProperty("firebase.database.file");
        if (file == null) {
            throw new IllegalStateException("system property firebase.database.file is not set");
        }
        Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
        }
        if (limitToLast > 0 && node instanceof JSONObject) {
            List<String> keys = DataSnapshot.keys((JSONObject) node);
            JSONObject last = new JSONObject();
            for (String key : keys.subList(Math.max(0, keys.size() - limitToLast), keys.size())) {
                last.put(key, ((JSONObject) node).get(key));
            }
            node = last;
        }
        return node;
    }
}
