/*
 * Stand-in for the Firebase Realtime Database client and its server, neither of which can be had
 * here. The database is the JSON tree in the file named by the system property
 * firebase.database.file.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
