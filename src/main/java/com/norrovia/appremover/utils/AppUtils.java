/*
 * Stores a base package version in private shared preferences and builds a display list of
 * installed non-system apps. The preferences object is cached in a static field on first use, so
 * later calls reuse it whatever context they pass. getInstalledApps asks the PackageManager for
 * every package and skips those flagged as system. It turns each remaining package into an AppList
 * holding its label, icon, package name and a size string derived from the length of its APK file.
 */
package com.norrovia.appremover.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.norrovia.appremover.ui.model.AppList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {


    private static final String SHARED_PREF_NAME = "APP_SHARED_PREF";
    private static final String BASE_PK_VERSION = "base_pk_version";

    private static SharedPreferences mSPreferences;

    public static SharedPreferences getSharedPreferences(Context context){
        if(mSPreferences == null){
            mSPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        }
        return mSPreferences;
    }


    /**
     * Returns 0 when no version has been stored yet.
     */
    public static long getBasePkVersion(Context context){
        return getSharedPreferences(context).getLong(BASE_PK_VERSION, 0);
    }

    public static void setBasePkVersion(Context context, long version){
        // commit writes to disk synchronously before returning.
        getSharedPreferences(context).edit().putLong(BASE_PK_VERSION, version).commit();
    }

    /**
     * Builds a new list on each call, in the order getInstalledPackages returns.
     */
    public List<AppList> getInstalledApps(Context context) {

        PackageManager pm = context.getPackageManager();
        List<AppList> packages = new ArrayList<AppList>();

        // Gets all installed apps, including system apps.
        List<PackageInfo> packageInfos
                = pm.getInstalledPackages(0);

        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);

            if (isSystemPackage(packageInfo)) {
                continue;//Won't display system applications
            }

            // Get the display name of the application
            String name = packageInfo
                    .applicationInfo
                    .loadLabel(pm)
                    .toString();

            //Get application icon
            Drawable icon = packageInfo.applicationInfo.loadIcon(pm);

            //Gets the package name
            String packName = packageInfo.applicationInfo.packageName;

            // Size in bytes of the APK at publicSourceDir; File.length gives 0 if the file can't
            // be read.
            long fileSize = new File(packageInfo.applicationInfo.publicSourceDir).length();

            // Integer division truncates at each step, e.g. 5,767,168 bytes becomes 5632 KB and
            // then 5 MB.
            fileSize /= 1024;

            String sApkSize = String.valueOf(fileSize) + " KB";

            // Units switch only above 1024, so exactly 1024 KB stays "1024 KB".
            if(fileSize > 1024){
                fileSize /= 1024;
                sApkSize = String.valueOf(fileSize) + " MB";
            }

            if(fileSize > 1024){
                fileSize /= 1024;
                sApkSize = String.valueOf(fileSize) + " GB";
            }


            //Put all the above information into the application entity object
            packages.add(new AppList(name,
                    icon,
                    packName,
                    sApkSize
            ));

        }
        //Returns the list filled with application information
        return packages;

    }

    // True if the package is flagged as a system application
    public boolean isSystemPackage(PackageInfo pi) {
        return (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
