/*
 * Base class for the app's Robolectric tests. clearSingletons runs after every test and resets the
 * static caches in AppDatabase, AppBaseRepository and AppUtils, so the next test starts with a
 * fresh database and preferences. offMain runs work on a new thread for Room, await polls a
 * condition while draining the main Looper, and install registers a package with an APK file of a
 * chosen size.
 */
package com.norrovia.appremover;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.norrovia.appremover.repository.AppBaseRepository;
import com.norrovia.appremover.room.database.AppDatabase;
import com.norrovia.appremover.utils.AppUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Runs each test in Robolectric and clears the app's process-wide singletons afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * The fields are private, hence reflection. The database is closed so its file is released
     * before the next test opens a new one.
     */
    @After
    public void clearSingletons() throws Exception {
        AppDatabase db = (AppDatabase) clear(AppDatabase.class, "INSTANCE");
        if (db != null) {
            db.close();
        }
        clear(AppBaseRepository.class, "appBaseRepository");
        clear(AppUtils.class, "mSPreferences");
    }

    /**
     * The fields are static, so get and set take a null target. The old value is returned so the
     * caller can release it.
     */
    private static Object clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }

    /** Room refuses the main thread, which is the test's thread here. */
    public static <T> T offMain(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<T>(work);
        new Thread(task).start();
        // get blocks the test until the thread finishes and rethrows any failure of the work,
        // wrapped in an ExecutionException.
        return task.get();
    }

    /** Idles the main Looper, where LiveData and database callbacks arrive, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Gives up after at most 500 rounds of idling plus a 10 ms sleep, about five seconds. The
        // sleep lets background threads such as Room's make progress.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last check, so a condition that first holds after the final round still passes.
        if (!condition.call()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Installs a package whose APK file has the given size. */
    public static void install(String packageName, String label, long apkBytes, boolean system) throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // setLength gives the file exactly apkBytes bytes without writing data, which is the
            // size the app is expected to report.
            file.setLength(apkBytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.publicSourceDir = apk.getPath();
        // FLAG_SYSTEM marks the package as a system app, and AppUtilsTest expects such packages to
        // be left out.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
