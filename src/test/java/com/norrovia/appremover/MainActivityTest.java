/*
 * Drives MainActivity end to end. It installs one user app, starts the activity and reads every
 * list row through the adapter. It then clicks the Slideshow entry. Last, it waits for the
 * start-up sync to store base version 3 and exactly two packages from the file named by
 * firebase.database.file.
 */
package com.norrovia.appremover;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norrovia.appremover.model.AppPackageItem;
import com.norrovia.appremover.room.database.AppDatabase;
import com.norrovia.appremover.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTestCase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsInstalledAppsSwitchesToSlideshowAndSyncsTheSample() throws Exception {
        install("com.example.notes", "Notes", 4096, false);
        // setup() takes the activity through creation and resume, which starts the sync task and
        // commits the first fragment.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("This is gallery fragment", text(activity.getWindow().getDecorView(), R.id.text_installed_apps));
        ListView list = activity.findViewById(R.id.list_installed_apps);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView is called with no recycled row, so each row is inflated fresh, whatever is
            // on screen.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.app_name) + "|" + text(row, R.id.app_package) + "|" + text(row, R.id.app_size));
        }
        // 4096 bytes must read as 4 KB, that is 4096 / 1024 = 4.
        assertEquals(true, rows.contains("Notes|com.example.notes|4 KB"));

        ArrayList<View> slideshowItem = new ArrayList<View>();
        // The slideshow entry is found by its visible text and clicked.
        activity.getWindow().getDecorView().findViewsWithText(slideshowItem, "Slideshow", View.FIND_VIEWS_WITH_TEXT);
        slideshowItem.get(0).performClick();
        // The fragment swap is committed asynchronously, so the test waits until the new view
        // exists.
        await(() -> activity.findViewById(R.id.text_slideshow) != null);
        assertEquals("This is slideshow fragment", text(activity.getWindow().getDecorView(), R.id.text_slideshow));

        // The sync finishes in the background, so the version and the rows are polled; the rows
        // are read through offMain because Room rejects the test's thread.
        await(() -> AppUtils.getBasePkVersion(activity) == 3);
        await(() -> {
            List<String> names = new ArrayList<String>();
            for (AppPackageItem item : offMain(() -> AppDatabase.getDatabase(activity).appPackageDao().getAll())) {
                names.add(item.getAppPackage());
            }
            return names.equals(Arrays.asList("com.example.cleaner", "com.example.flashlight"));
        });
    }
}
