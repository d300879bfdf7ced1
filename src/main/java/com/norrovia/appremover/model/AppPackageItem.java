/*
 * Room entity for one stored base package, with the package name as its non-null primary key and a
 * name and three extra text columns that may be null. Room builds rows through the no-argument
 * constructor and the setters. Code builds them through the five-argument constructor, which
 * @Ignore hides from Room.
 */
package com.norrovia.appremover.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One row of the local base package list, keyed by package name.
 */
@Entity
public class AppPackageItem {

    /**
     * Because this is the key, an insert with an equal appPackage collides with the stored row
     * instead of adding a second one.
     */
    @PrimaryKey
    @NonNull
    private String appPackage;
    private String appName;
    /**
     * Nothing in this class constrains the three extras; they are free text, and the tests store
     * values such as "x" or a single space.
     */
    private String appExtra1;
    private String appExtra2;
    private String appExtra3;

    public AppPackageItem() {
    }

    @Ignore
    public AppPackageItem(@NonNull String appPackage, String appName, String appExtra1, String appExtra2, String appExtra3) {
        this.appPackage = appPackage;
        this.appName = appName;
        this.appExtra1 = appExtra1;
        this.appExtra2 = appExtra2;
        this.appExtra3 = appExtra3;
    }

    @NonNull
    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(@NonNull String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppExtra1() {
        return appExtra1;
    }

    public void setAppExtra1(String appExtra1) {
        this.appExtra1 = appExtra1;
    }

    public String getAppExtra2() {
        return appExtra2;
    }

    public void setAppExtra2(String appExtra2) {
        this.appExtra2 = appExtra2;
    }

    public String getAppExtra3() {
        return appExtra3;
    }

    public void setAppExtra3(String appExtra3) {
        this.appExtra3 = appExtra3;
    }
}
