/*
 * Gives the whole process one shared Room database, named app_database, whose single table holds
 * AppPackageItem rows reached through appPackageDao().
 */
package com.norrovia.appremover.room.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.norrovia.appremover.model.AppPackageItem;
import com.norrovia.appremover.room.dao.AppPackageDao;

/**
 * One file database per process; Room builds it from AppDatabase_Impl.
 */
@Database(entities = {AppPackageItem.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // volatile lets the unsynchronized first check see a fully built instance that another thread
    // published.
    private static volatile AppDatabase INSTANCE;

    public abstract AppPackageDao appPackageDao();

    public static AppDatabase getDatabase(final Context context) {
        // The outer test skips the lock once the database exists. The inner test stops two racing
        // threads from each building one.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is kept, so the database does not hold on to
                    // whichever activity asked first.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
