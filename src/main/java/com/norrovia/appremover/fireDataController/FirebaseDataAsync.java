/*
 * Downloads a package list from Firebase Realtime Database and replaces the local Room table with
 * it. A read starts from doInBackground or readBasePackages, which on a new thread reads a version
 * number once and stores it through AppUtils. It then requests at most the last 100 children under
 * Packages. The shared valueEventListener, built in the constructor, maps each child to an
 * AppPackageItem on another new thread and swaps the table contents through AppBaseRepository.
 * Every step hands off to a callback or a fresh thread, so callers get neither a result nor a
 * completion signal.
 */
package com.norrovia.appremover.fireDataController;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norrovia.appremover.model.AppPackageItem;
import com.norrovia.appremover.model.FireBaseDataPackageItem;
import com.norrovia.appremover.repository.AppBaseRepository;
import com.norrovia.appremover.room.database.AppDatabase;
import com.norrovia.appremover.utils.AppUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The AsyncTask type parameters carry nothing: doInBackground ignores its arguments and returns
 * null as soon as the first thread is started.
 */
public class FirebaseDataAsync extends AsyncTask<String, String, String> {

    private String TAG = FirebaseDataAsync.class.getName();

    private final Context mContext;
    private final FirebaseDatabase database =  FirebaseDatabase.getInstance();
    /**
     * Fixed path of the single version value that is read before the package list.
     */
    private DatabaseReference versionRef = database.getReference("AppScanner/BaseApp/AppVersion");
    private DatabaseReference baseAppRef ;


    private AppBaseRepository appBaseRepository;

    public FirebaseDataAsync(Context mContext) {
        this.appBaseRepository = AppBaseRepository.getRepoInstance(mContext);
        this.mContext = mContext;
        // Building the listener here means valueEventListener is already set before
        // readBasePackages can pass it to Firebase.
        setValueEventListener();
    }

    public void readBasePackages() {
        Runnable r = new Runnable() {
            public void run() {
                checkVersionInFireDB();
            }
        };
        // Returns at once; the version read and all later work happen in callbacks.
        new Thread(r).start();
    }

    private boolean checkVersionInFireDB() {
        versionRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The value is cast to Long and stored only when non-null, and the package read
                // below starts either way.
                Long value = (Long) dataSnapshot.getValue();
                if (value != null) {
                    AppUtils.setBasePkVersion(mContext, value);
                }

                // READ APP PACKAGES FROM BASE APP.
                Runnable r = new Runnable() {
                    public void run() {
                        baseAppRef = database.getReference("/AppScanner/BaseApp");
                        // limitToLast(100) caps the read at the last 100 children of Packages, and
                        // the result goes to the shared valueEventListener rather than a new one.
                        baseAppRef.child("Packages").limitToLast(100).addListenerForSingleValueEvent(valueEventListener);
                    }
                };
                new Thread(r).start();


            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.d(TAG, "onCancelled: " + error.toString());
            }
        });

        // Returns true as soon as the listener is registered, before any data arrives, so the
        // value says nothing about how the read turns out.
        return true;
    }

    private ValueEventListener valueEventListenerP;

    private ValueEventListener valueEventListener;

    public void setValueEventListener() {
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                Log.d(TAG, " onDataChange ");
                // When the Packages node is missing, nothing is written and the stored rows stay
                // as they are.
                if (dataSnapshot.exists()) {
                // Replace the local package list with the downloaded one, unless an entry failed to map.
                Runnable r = new Runnable() {
                    public void run() {
                    Log.d(TAG, "Value is: " + dataSnapshot.getChildrenCount());
                    List<AppPackageItem> appPackageItems = new ArrayList<AppPackageItem>();

                    try {
                        for (DataSnapshot packageSnapshot : dataSnapshot.getChildren()) {
                            FireBaseDataPackageItem fireBaseDataPackageItem = packageSnapshot.getValue(FireBaseDataPackageItem.class);
                            // Children whose AN is null are skipped. PN, AN and ex1 become the
                            // first three constructor arguments, with a single space for the last
                            // two. A child that getValue maps to null throws on getAN and ends the
                            // loop through the catch.
                            if (fireBaseDataPackageItem.getAN() != null) {
                                AppPackageItem appPackageItem = new AppPackageItem(fireBaseDataPackageItem.getPN(), fireBaseDataPackageItem.getAN(), fireBaseDataPackageItem.getEx1(), " ", " ");
                                appPackageItems.add(appPackageItem);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        appPackageItems.clear();
                    } finally {
                        // The table is cleared only when at least one item was parsed, so an empty
                        // or failed read leaves the old rows. Delete and insert share one
                        // transaction, which rolls back when the insert fails.
                        if (appPackageItems.size() > 0) {
                            AppDatabase db = AppDatabase.getDatabase(mContext);
                            db.beginTransaction();
                            try {
                                appBaseRepository.deleteAll();
                                if (appBaseRepository.addAllPackageItems(appPackageItems)) {
                                    db.setTransactionSuccessful();
                                }
                            } finally {
                                db.endTransaction();
                            }
                        }
                    }

                }
                };
                new Thread(r).start();


                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.d(TAG, " onCancelled ");
            }
        };


    }


    @Override
    protected String doInBackground(String... strings) {
        // This only starts the background work; nothing here waits for the download.
        this.readBasePackages();
        return null;
    }
}
