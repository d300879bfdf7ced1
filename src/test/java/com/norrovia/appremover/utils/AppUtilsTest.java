/*
 * Checks two things in AppUtils. The stored base package version reads 0 until one is set. The
 * installed-app list leaves out system packages and turns each APK's byte count into a whole-unit
 * size string.
 */
package com.norrovia.appremover.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.norrovia.appremover.AppTestCase;
import com.norrovia.appremover.ui.model.AppList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class AppUtilsTest extends AppTestCase {

    @Test
    public void basePackageVersionIsZeroUntilOneIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, AppUtils.getBasePkVersion(context));
        AppUtils.setBasePkVersion(context, 12);
        assertEquals(12, AppUtils.getBasePkVersion(context));
    }

    @Test
    public void installedAppsLeaveOutSystemPackagesAndShowApkSizes() throws Exception {
        // 512000 bytes / 1024 = 500, so the expected size is 500 KB.
        install("com.example.small", "Small", 512000, false);
        // 5 MB plus one byte is expected to read as 5 MB, so the extra byte is dropped rather than
        // rounded up.
        install("com.example.large", "Large", 5L * 1024 * 1024 + 1, false);
        // 3 × 1024³ = 3221225472 exceeds Integer.MAX_VALUE; the L suffix keeps it a long, and it
        // is expected to read as 3 GB.
        install("com.example.huge", "Huge", 3L * 1024 * 1024 * 1024, false);
        install("com.example.system", "System", 2048, true);

        Map<String, AppList> apps = new HashMap<String, AppList>();
        for (AppList app : new AppUtils().getInstalledApps(RuntimeEnvironment.getApplication())) {
            apps.put(app.getPackageName(), app);
        }
        assertEquals("Small", apps.get("com.example.small").getName());
        assertNotNull(apps.get("com.example.small").getIcon());
        assertEquals("500 KB", apps.get("com.example.small").getAppSize());
        assertEquals("5 MB", apps.get("com.example.large").getAppSize());
        assertEquals("3 GB", apps.get("com.example.huge").getAppSize());
        // The system package never enters the map, so looking it up gives null.
        assertEquals(null, apps.get("com.example.system"));
    }
}
