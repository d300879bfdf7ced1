/*
 * Checks the repository and the DAO against the shared Room database. The first test watches the
 * repository's live list while rows are added, replaced by key and deleted. The second runs DAO
 * calls in order on one background thread and then checks the table. Writes go through offMain
 * because Room rejects the main thread, and await drains the main Looper, where LiveData changes
 * arrive.
 */
package com.norrovia.appremover.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.norrovia.appremover.AppTestCase;
import com.norrovia.appremover.model.AppPackageItem;
import com.norrovia.appremover.room.dao.AppPackageDao;
import com.norrovia.appremover.room.database.AppDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class AppBaseRepositoryTest extends AppTestCase {

    /**
     * Joins package and name into strings, because AppPackageItem does not override equals, so
     * lists are compared through these strings.
     */
    private static List<String> names(List<AppPackageItem> items) {
        List<String> names = new ArrayList<String>();
        for (AppPackageItem item : items) {
            names.add(item.getAppPackage() + "=" + item.getAppName());
        }
        return names;
    }

    @Test
    public void rowsAreAddedReplacedAndDeletedWhileTheLiveListFollows() throws Exception {
        final AppBaseRepository repository = AppBaseRepository.getRepoInstance(RuntimeEnvironment.getApplication());
        final List<List<AppPackageItem>> seen = new ArrayList<List<AppPackageItem>>();
        LiveData<List<AppPackageItem>> live = repository.getAllPackageItems();
        // observeForever keeps the LiveData active without a lifecycle owner, so Room runs the
        // query and delivers each new list.
        live.observeForever(new Observer<List<AppPackageItem>>() {
            @Override
            public void onChanged(List<AppPackageItem> items) {
                seen.add(items);
            }
        });
        // The first delivery must be an empty table, which shows no rows carried over from earlier
        // tests.
        await(() -> seen.size() == 1 && seen.get(0).isEmpty());

        offMain(() -> {
            repository.addAllPackageItems(Arrays.asList(
                    new AppPackageItem("a.pkg", "A", "x", " ", " "),
                    new AppPackageItem("b.pkg", "B", "x", " ", " ")));
            // The same key, a.pkg, with new values is expected to replace the row rather than add
            // a second one.
            repository.addAllPackageItems(Arrays.asList(new AppPackageItem("a.pkg", "A2", "y", " ", " ")));
            return null;
        });
        // The expected order puts the replaced a.pkg after b.pkg.
        await(() -> names(live.getValue()).equals(Arrays.asList("b.pkg=B", "a.pkg=A2")));

        offMain(() -> {
            repository.deleteAll();
            return null;
        });
        // Waiting on the live value rather than querying directly shows that deleteAll also
        // notifies observers.
        await(() -> live.getValue().isEmpty());
    }

    @Test
    public void daoDeletesUpdatesAndListsTheSameTable() throws Exception {
        final AppPackageDao dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).appPackageDao();
        List<String> results = offMain(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                dao.insertPackageItem(new AppPackageItem("a.pkg", "A", "x", " ", " "));
                dao.insertAll(new AppPackageItem("b.pkg", "B", "x", " ", " "), new AppPackageItem("c.pkg", "C", "x", " ", " "));
                // The nulls in the other columns do not stop b.pkg from being removed; only its
                // key is expected to matter.
                dao.delete(new AppPackageItem("b.pkg", null, null, null, null));
                dao.updatePackageItem(new AppPackageItem("c.pkg", "C2", "z", "2", "3"));
                // Updating a key that has no row is expected to change nothing and throw nothing,
                // and missing.pkg does not appear in the result.
                dao.updatePackageItem(new AppPackageItem("missing.pkg", "M", null, null, null));
                // Both listing queries must return the same rows in the same order.
                assertEquals(names(dao.getAll()), names(dao.getAllPackageItemList()));
                // Index 1 is c.pkg, since b.pkg was deleted and a.pkg comes first.
                AppPackageItem updated = dao.getAll().get(1);
                assertEquals(Arrays.asList("z", "2", "3"), Arrays.asList(updated.getAppExtra1(), updated.getAppExtra2(), updated.getAppExtra3()));
                return names(dao.getAll());
            }
        });
        assertEquals(Arrays.asList("a.pkg=A", "c.pkg=C2"), results);
    }
}
