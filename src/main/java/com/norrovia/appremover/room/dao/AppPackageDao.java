/*
 * Declares the Room operations on the AppPackageItem table. These are bulk and single inserts that
 * replace rows with a clashing key, delete and update by entity, removal of every row, and
 * blocking or observable reads of the whole table.
 */
package com.norrovia.appremover.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.norrovia.appremover.model.AppPackageItem;

import java.util.List;

@Dao
public interface AppPackageDao {


    @Query("SELECT * FROM AppPackageItem")
    List<AppPackageItem> getAll();


    /**
     * REPLACE means a row with the same primary key is overwritten instead of raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(AppPackageItem... appPackages);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPackageItem(AppPackageItem appPackage);

    @Delete
    void delete(AppPackageItem item);

    @Update
    void updatePackageItem(AppPackageItem item);

    @Query("DELETE FROM AppPackageItem")
    public void deleteAll();

    @Query("SELECT * from AppPackageItem")
    List<AppPackageItem> getAllPackageItemList();

    /**
     * Unlike the two list queries, which block and run once, this one emits again after each
     * change to the table.
     */
    @Query("SELECT * from AppPackageItem ")
    LiveData<List<AppPackageItem>> getAllPackagesItems();


}
