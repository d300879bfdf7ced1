/*
 * Holds one app's label, icon, package name and preformatted size text such as "12 MB"; only the
 * size can change after construction.
 */
package com.norrovia.appremover.ui.model;

import android.graphics.drawable.Drawable;

public class AppList {

    private String name;
    /**
     * Package-private, so code in the same package can read it without the getter.
     */
    Drawable icon;
    private String packageName;
    private String appSize;

    public AppList(String name, Drawable icon, String packageName, String appSize) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
        this.appSize = appSize;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }
}
