/*
 * Runs FirebaseDataAsync against a JSON file written for each test. sync writes a tree under
 * AppScanner/BaseApp, points firebase.database.file at it, runs the task and waits for the stored
 * version. rows reads the table back off the main thread as pipe-joined strings. old.pkg is stored
 * before each test, so every expectation also shows that a sync replaces the table rather than
 * adding to it.
 */
package com.norrovia.appremover.fireDataController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norrovia.appremover.AppTestCase;
import com.norrovia.appremover.model.AppPackageItem;
import com.norrovia.appremover.room.dao.AppPackageDao;
import com.norrovia.appremover.room.database.AppDatabase;
import com.norrovia.appremover.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FirebaseDataAsyncTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();
    private final String sample = System.getProperty("firebase.database.file");
    private AppPackageDao dao;

    @Before
    public void storeAnOldRow() throws Exception {
        dao = AppDatabase.getDatabase(context).appPackageDao();
        offMain(() -> {
            dao.insertAll(new AppPackageItem("old.pkg", "Old", "x", "x", "x"));
            return null;
        });
    }

    @After
    public void restoreSample() {
        System.setProperty("firebase.database.file", sample);
    }

    private void sync(Integer version, String packages) throws Exception {
        File file = new File(context.getCacheDir(), "database.json");
        // For version 7 and no packages the file is {"AppScanner":{"BaseApp":{"AppVersion":7}}}; a
        // null version writes a JSON null, so AppVersion has no value.
        String tree = "{\"AppScanner\":{\"BaseApp\":{\"AppVersion\":" + version + packages + "}}}";
        Files.write(file.toPath(), tree.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
        new FirebaseDataAsync(context).execute();
        // With no version there is nothing to wait for here, and the caller waits on the rows
        // instead.
        await(() -> version == null || AppUtils.getBasePkVersion(context) == version);
    }

    private List<String> rows() throws Exception {
        return offMain(() -> {
            List<String> rows = new ArrayList<String>();
            for (AppPackageItem item : dao.getAll()) {
                rows.add(item.getAppPackage() + "|" + item.getAppName() + "|" + item.getAppExtra1() + "|" + item.getAppExtra2() + "|" + item.getAppExtra3());
            }
            return rows;
        });
    }

    @Test
    public void syncStoresTheVersionAndReplacesTheTableWithNamedPackages() throws Exception {
        // k2 has no AN and is expected to be dropped. k3 has no ex1, which comes back as null.
        // Both kept rows are expected to hold a single space in the second and third extras.
        sync(7, ",\"Packages\":{"
                + "\"k1\":{\"PN\":\"com.a\",\"AN\":\"A\",\"ex1\":\"e1\"},"
                + "\"k2\":{\"PN\":\"com.b\",\"ex1\":\"e2\"},"
                + "\"k3\":{\"PN\":\"com.c\",\"AN\":\"C\"}}");
        // Rows follow the sorted keys, so com.a comes before com.c, and old.pkg is gone.
        await(() -> rows().equals(Arrays.asList("com.a|A|e1| | ", "com.c|C|null| | ")));
    }

    @Test
    public void syncKeepsTheLastHundredPackagesAndLeavesRowsWithoutPackages() throws Exception {
        StringBuilder packages = new StringBuilder(",\"Packages\":{");
        for (int i = 0; i < 120; i++) {
            // Zero-padded keys k000 to k119 sort in numeric order, so the last hundred are keys 20
            // through 119, because 120 - 100 = 20.
            packages.append(String.format("%s\"k%03d\":{\"PN\":\"p%03d\",\"AN\":\"N\"}", i > 0 ? "," : "", i, i));
        }
        sync(8, packages + "}");
        // A first row of p020 confirms that the twenty earliest keys were cut off.
        await(() -> rows().size() == 100 && rows().get(0).startsWith("p020|"));

        // This tree has a version but no Packages node; the idle loop gives the task time to act,
        // and the hundred rows must still be there afterwards.
        sync(9, "");
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(100, rows().size());
    }

    @Test
    public void syncWithoutAVersionStillReplacesThePackages() throws Exception {
        sync(null, ",\"Packages\":{\"k1\":{\"PN\":\"com.a\",\"AN\":\"A\"}}");
        await(() -> rows().equals(Arrays.asList("com.a|A|null| | ")));
        // A tree without a version leaves the stored base version at its default, 0.
        assertEquals(0, AppUtils.getBasePkVersion(context));
    }
}
