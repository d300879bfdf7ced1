/*
 * Wraps AppPackageDao in a process-wide singleton, so that callers share one entry point for
 * writing and observing stored package items.
 */
package com.norrovia.appremover.repository;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norrovia.appremover.model.AppPackageItem;
import com.norrovia.appremover.room.dao.AppPackageDao;
import com.norrovia.appremover.room.database.AppDatabase;

import java.util.List;

public class AppBaseRepository {


    private String TAG = AppBaseRepository.class.getName();
    private static AppBaseRepository appBaseRepository;
    private static AppPackageDao appPackageDao;
    private static AppDatabase db;
    private static LiveData<List<AppPackageItem>> mAllPackageItems = new MutableLiveData<>();


    /**
     * The instance is created only once, but the static database and DAO are fetched again from
     * the given context on every call, so each call repoints all holders of the singleton.
     */
    public static AppBaseRepository getRepoInstance(final Context mContext) {

        if (appBaseRepository == null) {
            appBaseRepository = new AppBaseRepository();
        }

        db = AppDatabase.getDatabase(mContext);
        appPackageDao = db.appPackageDao();

        return appBaseRepository;
    }

    /**
     * Insert errors are logged and returned as false, so callers can tell whether rows were written.
     */
    public boolean addAllPackageItems(List<AppPackageItem> appPackageItems) {
        try {
             // The list is copied into an array because the DAO's insertAll takes varargs.
             appPackageDao.insertAll(appPackageItems.toArray(new AppPackageItem[appPackageItems.size()]));

        } catch (Exception e) {
            Log.e(TAG, " Exception err : " + e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    public LiveData<List<AppPackageItem>> getAllPackageItems() {
        // Each call returns a new LiveData, which re-queries whenever the AppPackageItem table
        // changes.
        return appPackageDao.getAllPackagesItems();
    }


    public void deleteAll() {
         // Runs in its own transaction, which nests inside any transaction the caller already has
         // open, as FirebaseDataAsync's does.
         appPackageDao.deleteAll();

    }

}
