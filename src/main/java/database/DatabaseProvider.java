/*
 * Lazily creates one provider per process that opens a per-user database, at schema version 2, and
 * creates its five tables when the helper reports creation or upgrade. Each data method forwards
 * to the helper. If the helper throws TableNotExistException, the method logs it, runs table
 * creation again and returns a neutral value (0 or null) without retrying the operation. Table
 * re-creation after missing-table errors is capped by a counter shared by all these methods, so
 * after three attempts further errors are only logged.
 */
package database;

import com.amap.location.support.db.IAmapCursor;
import com.amap.location.support.db.IDbHelper;
import com.amap.location.support.db.OnInitDbListener;
import com.amap.location.support.db.TableNotExistException;

import java.util.List;

import app.device6.DeviceInfoHolder;
import app.log.LogHelper;
import platform.HandlerFactory;
import app.values.DbValues;
import tables.TableNames;

public class DatabaseProvider {

    private static String TAG = "DBProvider";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * provider.
     */
    public static volatile DatabaseProvider instance;
    public IDbHelper dbHelper;
    /**
     * Counts re-creations triggered by missing-table errors. It is never reset, so the cap of
     * three holds for the provider's whole lifetime.
     */
    public int retryCount;
    public static Object lock = new Object();


    /**
     * If the constructor throws, the error is logged and null is returned. Because instance stays
     * null, the next call tries again.
     */
    public static DatabaseProvider getInstance() {
        try {
            if (instance == null) {
                synchronized (lock) {
                    if (instance == null) {
                        instance = new DatabaseProvider();
                    }
                }
            }
        } catch (Throwable e) {
            LogHelper.debugWithThrowable(TAG, "uptunnel database error:", e);
        }
        return instance;
    }

    /**
     * A missing table returns 0, the same value as a delete that matched no rows, so callers
     * cannot tell the two cases apart.
     */
    public int delete(String tableName, String where, String[] whereArgs) {
        try {
            return dbHelper.delete(tableName, where, whereArgs);
        } catch (TableNotExistException ex) {
            LogHelper.debugWithThrowable(TAG, ex.getMessage(), ex);
            recreateTables();
        }
        return 0;
    }

    public int update(String tableName, DbValues values, String where, String[] whereArgs) {
        try {
            return dbHelper.update(tableName, values, where, whereArgs);
        } catch (TableNotExistException ex) {
            LogHelper.debugWithThrowable(TAG, ex.getMessage(), ex);
            recreateTables();
        }
        return 0;
    }

    public long getTotalCount(String tableName) {
        try {
            return dbHelper.getTotalCount(tableName);
        } catch (TableNotExistException ex) {
            LogHelper.debugWithThrowable(TAG, ex.getMessage(), ex);
            recreateTables();
        }
        return 0;
    }


    public long insert(String tableName, DbValues values) {

        try {
            return dbHelper.insert(tableName, values);
        } catch (TableNotExistException ex) {
            LogHelper.debugWithThrowable(TAG, ex.getMessage(), ex);
            recreateTables();
        }
        return 0L;
    }

    /**
     * 返回多条结果的查询
     */
    public IAmapCursor query(String tableName, String[] columns, String selection,
                             String[] selectionArgs, String groupBy, String having) {
        try {
            return dbHelper.query(tableName, columns, selection, selectionArgs, groupBy, having);
        } catch (TableNotExistException ex) {
            LogHelper.debugWithThrowable(TAG, ex.getMessage(), ex);
            recreateTables();
        }
        // Callers must handle null, which is returned when the table was missing.
        return null;
    }

    /**
     * On a missing table the list is not inserted again after the tables are recreated, so those
     * rows are dropped.
     */
    public <T> void insertAll(String tableName, List<T> list) {
        try {
            dbHelper.insert(tableName, list);
        } catch (TableNotExistException ex) {
            LogHelper.debugWithThrowable(TAG, ex.getMessage(), ex);
            recreateTables();
        }
    }

    public IAmapCursor rawQuery(String tableName, String selection, String[] selectionArgs) {
        try {
            return dbHelper.rawQuery(tableName, selection, selectionArgs);
        } catch (TableNotExistException e) {
            LogHelper.debugWithThrowable(TAG, e.getMessage(), e);
            recreateTables();
        }
        return null;
    }


    public void openDatabase() {
        // The file name is the current user id followed by "_uptunnel.db", so each user gets a
        // separate database. Every call replaces the helper.
        dbHelper = HandlerFactory.getDbProvider().getDbHelper(DeviceInfoHolder.getUserId() + "_uptunnel.db", 2);
        dbHelper.initDb(new OnInitDbListener() {
            @Override
            public void onCreate() {
                onDatabaseOpened(DatabaseProvider.this);

            }

            @Override
            public void onUpgrade(int i, int i1) {
                onDatabaseOpened(DatabaseProvider.this);
            }

            // A downgrade does no work, so tables are not created on this path.
            @Override
            public void onDowngrade(int i, int i1) {

            }
        });

    }

    public static void onDatabaseOpened(DatabaseProvider provider) {
        // Static hook used by both onCreate and onUpgrade so that the two paths create the same
        // tables.
        provider.createTables();
    }

    public DatabaseProvider() {
        openDatabase();
    }

    /**
     * Synchronized so that re-creations started from different threads do not interleave their
     * create statements. The count table comes from inline SQL and the other four from TableNames.
     * Any exception stops the remaining creates and is only logged.
     */
    public final synchronized void createTables() {
        try {
            if (dbHelper != null) {
                dbHelper.createTable("create table if not exists count (ID integer PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "type integer, " +
                        "value integer, " +
                        "time long)");
                dbHelper.createTable(TableNames.tableName("event"));
                dbHelper.createTable(TableNames.tableName("key_log"));
                dbHelper.createTable(TableNames.tableName("log"));
                dbHelper.createTable(TableNames.tableName("data_block"));
            }
        } catch (Exception e) {
            LogHelper.debugWithThrowable(TAG, "create uptunnel table error:", e);
        }

    }

    public final void recreateTables() {
        // Example: after the third missing-table error retryCount is 3, and every later error
        // skips createTables.
        if (retryCount < 3) {
            ++retryCount;
            createTables();
        }

    }

    public void execSql(String sql) {
        // Unlike the other methods, this one does not catch TableNotExistException, so the failure
        // reaches the caller.
        dbHelper.execSQL(sql);
    }


}
