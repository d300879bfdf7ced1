/*
 * Stand-in for the Firebase Realtime Database client and its server, neither of which can be had
 * here. The database is the JSON tree in the file named by the system property
 * firebase.database.file.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
