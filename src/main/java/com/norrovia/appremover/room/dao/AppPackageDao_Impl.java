/*
 * Implements AppPackageDao against a RoomDatabase using prepared SQL. Writes go through adapters
 * built once in the constructor, which bind an AppPackageItem's five string fields to statement
 * slots. Each write method wraps its statement in a transaction that is marked successful only
 * when the statement returns without throwing. Reads run a SELECT, look up the five column indexes
 * once and copy each cursor row into a new AppPackageItem. The LiveData read defers this work to a
 * Callable that Room reruns whenever the table is invalidated.
 */
package com.norrovia.appremover.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norrovia.appremover.model.AppPackageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppPackageDao_Impl implements AppPackageDao {
  // Every statement, transaction and query in this class runs against this one database.
  private final RoomDatabase __db;

  // Each adapter holds its SQL and its binding logic and reuses one compiled statement across
  // calls.
  private final EntityInsertionAdapter<AppPackageItem> __insertionAdapterOfAppPackageItem;

  private final EntityDeletionOrUpdateAdapter<AppPackageItem> __deletionAdapterOfAppPackageItem;

  private final EntityDeletionOrUpdateAdapter<AppPackageItem> __updateAdapterOfAppPackageItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AppPackageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppPackageItem = new EntityInsertionAdapter<AppPackageItem>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE matches the REPLACE conflict strategy: a row whose key already exists
        // is deleted and the new one is written. The column order here fixes bind indexes 1 to 5
        // below.
        return "INSERT OR REPLACE INTO `AppPackageItem` (`appPackage`,`appName`,`appExtra1`,`appExtra2`,`appExtra3`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppPackageItem value) {
        // Bind indexes start at 1. A null field is bound as SQL NULL because bindString does not
        // accept null, and the same check repeats for all five fields.
        if (value.getAppPackage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppPackage());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getAppExtra1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppExtra1());
        }
        if (value.getAppExtra2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppExtra2());
        }
        if (value.getAppExtra3() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppExtra3());
        }
      }
    };
    this.__deletionAdapterOfAppPackageItem = new EntityDeletionOrUpdateAdapter<AppPackageItem>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by appPackage alone, so deleting an item removes the row that shares
        // its appPackage whatever its other columns hold.
        return "DELETE FROM `AppPackageItem` WHERE `appPackage` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppPackageItem value) {
        if (value.getAppPackage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppPackage());
        }
      }
    };
    this.__updateAdapterOfAppPackageItem = new EntityDeletionOrUpdateAdapter<AppPackageItem>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes its changes on a constraint violation,
        // and the exception reaches the caller before setTransactionSuccessful runs.
        return "UPDATE OR ABORT `AppPackageItem` SET `appPackage` = ?,`appName` = ?,`appExtra1` = ?,`appExtra2` = ?,`appExtra3` = ? WHERE `appPackage` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppPackageItem value) {
        if (value.getAppPackage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppPackage());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getAppExtra1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppExtra1());
        }
        if (value.getAppExtra2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppExtra2());
        }
        if (value.getAppExtra3() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppExtra3());
        }
        // Slot 6 is the WHERE value and reuses appPackage, so an update can change the other four
        // columns but always targets the row with the same appPackage.
        if (value.getAppPackage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAppPackage());
        }
      }
    };
    // The statement is compiled once and lent out by acquire, so each use must be followed by
    // release for later calls to reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AppPackageItem";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(AppPackageItem... appPackages) {
    // This check runs before the transaction opens, so a call it rejects leaves no transaction
    // behind.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction. If any insert throws, setTransactionSuccessful is
      // skipped, endTransaction ends the transaction unmarked and no item of the batch is kept. An
      // empty array opens and commits a transaction that writes nothing.
      __insertionAdapterOfAppPackageItem.insert(appPackages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPackageItem(AppPackageItem appPackage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppPackageItem.insert(appPackage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AppPackageItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE for this item; when no row matches, the table is unchanged and no error is
      // raised.
      __deletionAdapterOfAppPackageItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePackageItem(AppPackageItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row has this appPackage, the UPDATE touches nothing and no error is raised.
      __updateAdapterOfAppPackageItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // With no WHERE clause this removes every row, and the affected-row count it returns is
      // ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<AppPackageItem> getAll() {
    final String _sql = "SELECT * FROM AppPackageItem";
    // Zero is the number of bind arguments; the query object is released in finally together with
    // the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is closed in finally whether or not reading it throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the loop, and getColumnIndexOrThrow
      // throws at once if the result lacks one of the five columns.
      final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "appExtra1");
      final int _cursorIndexOfAppExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "appExtra2");
      final int _cursorIndexOfAppExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "appExtra3");
      // The list is presized to the row count, so a table of 40 rows needs one allocation of 40
      // slots.
      final List<AppPackageItem> _result = new ArrayList<AppPackageItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppPackageItem _item;
        _item = new AppPackageItem();
        final String _tmpAppPackage;
        // getString returns null for a NULL column, so fields bound as NULL on insert come back as
        // null.
        _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
        _item.setAppPackage(_tmpAppPackage);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _item.setAppName(_tmpAppName);
        final String _tmpAppExtra1;
        _tmpAppExtra1 = _cursor.getString(_cursorIndexOfAppExtra1);
        _item.setAppExtra1(_tmpAppExtra1);
        final String _tmpAppExtra2;
        _tmpAppExtra2 = _cursor.getString(_cursorIndexOfAppExtra2);
        _item.setAppExtra2(_tmpAppExtra2);
        final String _tmpAppExtra3;
        _tmpAppExtra3 = _cursor.getString(_cursorIndexOfAppExtra3);
        _item.setAppExtra3(_tmpAppExtra3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppPackageItem> getAllPackageItemList() {
    // Same query and row mapping as getAll, so both methods return equal lists for the same table
    // contents.
    final String _sql = "SELECT * from AppPackageItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "appExtra1");
      final int _cursorIndexOfAppExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "appExtra2");
      final int _cursorIndexOfAppExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "appExtra3");
      final List<AppPackageItem> _result = new ArrayList<AppPackageItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppPackageItem _item;
        _item = new AppPackageItem();
        final String _tmpAppPackage;
        _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
        _item.setAppPackage(_tmpAppPackage);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _item.setAppName(_tmpAppName);
        final String _tmpAppExtra1;
        _tmpAppExtra1 = _cursor.getString(_cursorIndexOfAppExtra1);
        _item.setAppExtra1(_tmpAppExtra1);
        final String _tmpAppExtra2;
        _tmpAppExtra2 = _cursor.getString(_cursorIndexOfAppExtra2);
        _item.setAppExtra2(_tmpAppExtra2);
        final String _tmpAppExtra3;
        _tmpAppExtra3 = _cursor.getString(_cursorIndexOfAppExtra3);
        _item.setAppExtra3(_tmpAppExtra3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<AppPackageItem>> getAllPackagesItems() {
    final String _sql = "SELECT * from AppPackageItem ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name tells the invalidation tracker which writes should rerun the Callable, and
    // false means the query is not wrapped in a transaction. The Callable runs on Room's
    // background executor while the LiveData has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AppPackageItem"}, false, new Callable<List<AppPackageItem>>() {
      @Override
      public List<AppPackageItem> call() throws Exception {
        // This Callable may run many times with one statement object, so the statement is not
        // released after each query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfAppExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "appExtra1");
          final int _cursorIndexOfAppExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "appExtra2");
          final int _cursorIndexOfAppExtra3 = CursorUtil.getColumnIndexOrThrow(_cursor, "appExtra3");
          final List<AppPackageItem> _result = new ArrayList<AppPackageItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppPackageItem _item;
            _item = new AppPackageItem();
            final String _tmpAppPackage;
            _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
            _item.setAppPackage(_tmpAppPackage);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            _item.setAppName(_tmpAppName);
            final String _tmpAppExtra1;
            _tmpAppExtra1 = _cursor.getString(_cursorIndexOfAppExtra1);
            _item.setAppExtra1(_tmpAppExtra1);
            final String _tmpAppExtra2;
            _tmpAppExtra2 = _cursor.getString(_cursorIndexOfAppExtra2);
            _item.setAppExtra2(_tmpAppExtra2);
            final String _tmpAppExtra3;
            _tmpAppExtra3 = _cursor.getString(_cursorIndexOfAppExtra3);
            _item.setAppExtra3(_tmpAppExtra3);
            _result.add(_item);
          }
          // Each run builds a fresh list, so lists emitted earlier are not changed.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is handed back only when the Callable is garbage collected, since the
        // LiveData may rerun it at any time before then.
        _statement.release();
      }
    });
  }
}
