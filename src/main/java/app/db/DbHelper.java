/*
 * Implements the IDbHelper interface over one SQLite database that is opened through an inner
 * SQLiteOpenHelper. initDb must run first: it hands the listener to the open helper and opens the
 * writable database. While the database opens, the create, upgrade or downgrade callback stores it
 * in the shared database field before calling the listener, so the listener's schema work can
 * already go through this helper. Most data methods check isDatabaseOpen, do their work and pass
 * failures to handleError, which logs them, records a full disk once and turns a missing table
 * into TableNotExistException. Batch inserts use reflection to map the @Column fields of objects
 * to statement positions, all inside one transaction.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import app.ContextHolder;
import app.log.LogHelper;
import app.values.DbValues;

import com.amap.location.support.db.IAmapCursor;
import com.amap.location.support.db.IDbHelper;
import com.amap.location.support.db.OnInitDbListener;
import com.amap.location.support.db.TableNotExistException;
import com.amap.location.support.db.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class DbHelper implements IDbHelper {

    /**
     * Owns the connection lifecycle; close() closes it.
     */
    public DbOpenHelper openHelper;

    /**
     * Set by initDb and by the open helper's callbacks; it stays null until a database is opened,
     * so isDatabaseOpen rejects calls made before then.
     */
    public SQLiteDatabase database;
    /**
     * Turns true at the first SQLiteFullException so that only the first one is logged, and
     * nothing here resets it. It is volatile, so a write from one thread is seen by the others.
     */
    public volatile boolean diskFull = false;

    public DbHelper(String dbName, int version) {
        openHelper = new DbOpenHelper(this, dbName, version);
    }

    /**
     * Forwards the SQLiteOpenHelper lifecycle callbacks to the OnInitDbListener that initDb sets.
     */
    public static class DbOpenHelper extends SQLiteOpenHelper {

        public DbHelper helper;
        public OnInitDbListener listener;

        public DbOpenHelper(DbHelper helper, String dbName, int version) {
            // The null argument selects the default cursor factory.
            super(ContextHolder.getContext(), dbName, null, version);
            this.helper = helper;
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            try {
                // The field has to be set before the listener runs, because getWritableDatabase
                // has not yet returned to initDb and any table creation the listener does passes
                // through isDatabaseOpen.
                helper.setDatabase(database);
                listener.onCreate();
            } catch (Exception e) {
                LogHelper.warn("LocationDbHelper", LogHelper.stackTraceToString(e));
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase database, int oldVersion,
                int newVersion) {
            try {
                helper.setDatabase(database);
                listener.onDowngrade(oldVersion, newVersion);
            } catch (Exception e) {
                LogHelper.warn("LocationDbHelper", LogHelper.stackTraceToString(e));
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion,
                int newVersion) {
            try {
                helper.setDatabase(database);
                listener.onUpgrade(oldVersion, newVersion);
            } catch (Exception e) {
                LogHelper.warn("LocationDbHelper", LogHelper.stackTraceToString(e));
            }
        }

        public void setListener(OnInitDbListener listener) {
            this.listener = listener;
        }

    }

    /**
     * Tries the non-public HashMap constructor of ContentValues through reflection, passing
     * dbValues.map. If that throws, it adds the entries to a new ContentValues one by one. An
     * error during that copy leaves the entries added so far, and the result is null only if the
     * empty ContentValues cannot be created.
     */
    public final ContentValues toContentValues(DbValues dbValues) {
        ContentValues contentValues = null;

        // 通过反射直接包装HashMap
        try {
            Constructor<ContentValues> constructor = ContentValues.class
                    .getDeclaredConstructor(new Class[]{HashMap.class});
            constructor.setAccessible(true);
            contentValues = constructor.newInstance(dbValues.map);
        } catch (Exception e) {

            LogHelper.warnThrowable("LocationDbHelper", e);

            // 反射失败时逐项组装
            try {
                contentValues = new ContentValues();
                for (String key : dbValues.map.keySet()) {
                    // Null values are skipped, so a column meant to become NULL is left out of the
                    // insert or update.
                    if (dbValues.map.get(key) == null) {
                        continue;
                    }

                    // Dispatches on the simple name of the runtime class, where a byte array's
                    // name is "byte[]"; values of any type not listed, such as Character, are
                    // dropped.
                    switch (dbValues.map.get(key).getClass()
                            .getSimpleName()) {
                        case "byte[]":
                            contentValues.put(key, (byte[]) dbValues.map.get(key));
                            break;
                        case "Boolean":
                            contentValues.put(key, (Boolean) dbValues.map.get(key));
                            break;
                        case "Byte":
                            contentValues.put(key, (Byte) dbValues.map.get(key));
                            break;
                        case "Double":
                            contentValues.put(key, (Double) dbValues.map.get(key));
                            break;
                        case "Float":
                            contentValues.put(key, (Float) dbValues.map.get(key));
                            break;
                        case "Integer":
                            contentValues.put(key, (Integer) dbValues.map.get(key));
                            break;
                        case "Long":
                            contentValues.put(key, (Long) dbValues.map.get(key));
                            break;
                        case "Short":
                            contentValues.put(key, (Short) dbValues.map.get(key));
                            break;
                        case "String":
                            contentValues.put(key, (String) dbValues.map.get(key));
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e2) {
                LogHelper.warn("LocationDbHelper", LogHelper.stackTraceToString(e2));
            }
        }

        return contentValues;
    }

    @Override
    public <T> void insert(String tableName, List<T> objs)
            throws TableNotExistException {
        // A null or empty list returns before any transaction starts.
        if (objs == null || objs.size() == 0) {
            return;
        }

        try {
            // The column layout is taken from the first element's class only, so every element
            // must be of that same class.
            TreeMap<Integer, String> names = getColumnNames(objs.get(0)
                    .getClass());
            String sql = buildInsertSql(tableName, names);

            // All rows share one transaction. setTransactionSuccessful is reached only if nothing
            // above throws, so the endTransaction in the finally block either commits the batch or
            // rolls it back. bindFields logs its own per-row errors, so one failed row does not
            // roll back the others.
            database.beginTransaction();
            SQLiteStatement statement = database.compileStatement(sql);
            try {
                for (T obj : objs) {
                    // Each row is bound into the same compiled statement and executed; the next
                    // row's bindings replace the previous ones position by position.
                    bindFields(statement, obj);
                }
            } finally {
                statement.close();
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // A missing table reaches the caller as TableNotExistException, after the finally
            // block below has ended the transaction.
            handleError(e, tableName);
        } finally {
            // Covers the case where no database was opened: the NullPointerException from
            // beginTransaction was only logged by handleError, and there is no transaction to end.
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    LogHelper.warnThrowable("LocationDbHelper", e);
                }
            }
        }
    }

    public final TreeMap<Integer, String> getColumnNames(Class clazz) {
        TreeMap<Integer, String> result = new TreeMap<Integer, String>();
        boolean hasColumnAnnotation = false;

        try {
            for (Field field : clazz.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    hasColumnAnnotation = true;
                    result.put(column.index(), column.name());
                }
            }

            if (!hasColumnAnnotation) {
                LogHelper.warn("LocationDbHelper", "批量插入数据需要使用Column注解");
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("LocationDbHelper", e);
        }

        return result;
    }

    /**
     * Appends every name followed by a comma and one "?," per name, then drops each trailing
     * comma. Example: names {1:"id", 2:"time"} on table loc give insert into loc(id,time) values
     * (?,?).
     */
    public final String buildInsertSql(String tableName,
            TreeMap<Integer, String> names) {
        StringBuffer insertSql = new StringBuffer();

        try {
            StringBuffer placeholder = new StringBuffer();
            insertSql.append("insert into ");
            insertSql.append(tableName);
            insertSql.append("(");
            for (String name : names.values()) {
                insertSql.append(name);
                insertSql.append(",");
                placeholder.append("?,");
            }
            insertSql.deleteCharAt(insertSql.length() - 1);
            placeholder.deleteCharAt(placeholder.length() - 1);
            insertSql.append(") values (");
            insertSql.append(placeholder);
            insertSql.append(")");
        } catch (Exception e) {
            LogHelper.warnThrowable("LocationDbHelper", e);
        }

        return insertSql.toString();
    }

    public final <T> void bindFields(SQLiteStatement statement, T obj) {
        if (obj == null) {
            return;
        }

        try {
            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field field : fields) {
                // Needed to read private fields through reflection.
                field.setAccessible(true);

                // 绑定位置取自字段的Column注解
                int placeHolder = field.getAnnotation(Column.class).index();

                Object val = field.get(obj);
                String type = field.getType().getSimpleName();
                switch (type) {
                    case "Integer":
                    case "int":
                    case "Long":
                    case "long":
                    case "Short":
                    case "short":
                    case "Byte":
                    case "byte":
                        // Integral values pass through their string form into a long; for example,
                        // a Short 7 is bound as 7L.
                        statement.bindLong(placeHolder, Long.parseLong(val.toString()));
                        break;
                    case "Float":
                    case "float":
                    case "Double":
                    case "double":
                        statement.bindDouble(placeHolder, Double.parseDouble(val.toString()));
                        break;
                    case "String":
                        statement.bindString(placeHolder, (String) val);
                        break;
                    case "Boolean":
                    case "boolean":
                        // Booleans are stored as 1 or 0.
                        statement.bindLong(placeHolder, ((Boolean) val) ? 1l : 0l);
                        break;
                    case "Byte[]":
                    case "byte[]":
                        statement.bindBlob(placeHolder, (byte[]) val);
                        break;
                    // Fields of any other type are not bound.
                    default:
                        break;
                }
            }
            statement.executeInsert();
        } catch (Exception e) {
            LogHelper.warnThrowable("LocationDbHelper", e);
        }
    }

    @Override
    public void close() {
        try {
            // Closing the open helper also closes the database it opened. The database field still
            // holds the closed object, so later calls fail isDatabaseOpen.
            if (openHelper != null) {
                openHelper.close();
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("LocationDbHelper", e);
        }
    }

    @Override
    public void createTable(String sql) {
        try {
            // When no database is open the call does nothing, apart from the log written by
            // isDatabaseOpen.
            if (isDatabaseOpen()) {
                database.execSQL(sql);
            }
        } catch (Exception e) {
            try {
                // No table name is known here, so a missing-table exception would carry null; it
                // is swallowed in any case.
                handleError(e, null);
            } catch (Exception e2) {

            }
        }
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            if (isDatabaseOpen()) {
                return database.delete(table, whereClause, whereArgs);
            }
        } catch (Exception e) {
            try {
                handleError(e, table);
            } catch (Exception e2) {
                // do nothing
            }
        }

        // -1 stands for both a closed database and a failed delete, which keeps it apart from 0
        // rows deleted.
        return -1;
    }

    @Override
    public void dropTable(String table) {
        try {
            if (isDatabaseOpen()) {
                // IF EXISTS means that dropping a table that is not there is not an error.
                database.execSQL("DROP TABLE IF EXISTS " + table);
            }
        } catch (Exception e) {
            try {
                handleError(e, table);
            } catch (Exception e2) {
                // do nothing
            }
        }
    }

    /**
     * Caller-managed transaction: beginTransaction, setTransactionSuccessful and endTransaction
     * are called in that order on one thread, as SQLiteDatabase requires, and their failures are
     * only logged.
     */
    @Override
    public void beginTransaction() {
        try {
            if (isDatabaseOpen()) {
                database.beginTransaction();
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("LocationDbHelper", e);
        }
    }

    @Override
    public void endTransaction() {
        try {
            if (isDatabaseOpen()) {
                database.endTransaction();
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("LocationDbHelper", e);
        }
    }

    @Override
    public void execSQL(String sql) {
        try {
            if (isDatabaseOpen()) {
                database.execSQL(sql);
            }
        } catch (Exception e) {
            try {
                handleError(e, null);
            } catch (TableNotExistException e2) {
                // do nothing
            }
        }
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        try {
            if (isDatabaseOpen()) {
                database.execSQL(sql, bindArgs);
            }
        } catch (Exception e) {
            try {
                handleError(e, null);
            } catch (TableNotExistException e2) {
                // do nothing
            }
        }
    }

    /**
     * Sorts a caught exception into three cases. A full disk is logged only the first time. A
     * SQLiteException whose message contains "no such table" is logged and rethrown as
     * TableNotExistException naming tableName. Anything else is only logged.
     */
    public final void handleError(Exception e, String tableName)
            throws TableNotExistException {
        // 磁盘已满
        if (e instanceof SQLiteFullException) {
            if (!diskFull) {
                diskFull = true;
                LogHelper.warnThrowable("LocationDbHelper", e);
            }
        } else if (e instanceof SQLiteException
                && e.getMessage().contains("no such table")) {
            LogHelper.warnThrowable("LocationDbHelper", e);
            throw new TableNotExistException(tableName);
        } else {
            LogHelper.warnThrowable("LocationDbHelper", e);
        }
    }

    /**
     * Each failed check logs the stack trace of a new exception, so the log shows which caller met
     * the missing or closed database.
     */
    public final boolean isDatabaseOpen() {
        try {
            if (database == null) {
                LogHelper.warn("LocationDbHelper", LogHelper.stackTraceToString(new Exception("database is null")));
                return false;
            }

            if (!database.isOpen()) {
                LogHelper.warn("LocationDbHelper", LogHelper.stackTraceToString(new Exception("database not open")));
                return false;
            }

            return true;
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public long getTotalCount(String table) throws TableNotExistException {
        // Stays -1 when the database is not open or the count query fails for a reason other than
        // a missing table.
        long count = -1;
        Cursor cursor = null;

        try {
            if (!isDatabaseOpen()) {
                return count;
            }

            // count(*) always yields exactly one row, so moving to the first row and reading
            // column 0 gives the count, for example 0 for an empty table.
            cursor = database.rawQuery("select count(*) from " + table, null);
            cursor.moveToFirst();
            count = cursor.getLong(0);
        } catch (Exception e) {
            handleError(e, table);
        } finally {
            if (cursor != null) {
                // Closed in finally so that the cursor is released even when handleError throws
                // TableNotExistException.
                cursor.close();
            }
        }

        return count;
    }

    @Override
    public void initDb(OnInitDbListener listener) {
        try {
            openHelper.setListener(listener);
            // Opening can run onCreate, onUpgrade or onDowngrade first, which is why the listener
            // is set before this call; the database returned is the one those callbacks already
            // stored.
            database = openHelper.getWritableDatabase();
        } catch (Exception e) {
            LogHelper.warnWithThrowable("LocationDbHelper", "数据库打开失败", e);
        }
    }

    @Override
    public long insert(String table, DbValues dbValues) throws TableNotExistException {
        try {
            if (isDatabaseOpen()) {
                // Returns the new row id from SQLiteDatabase.insert, which gives -1 on failure;
                // the -1 below covers a closed database.
                return database.insert(table, null, toContentValues(dbValues));
            }
        } catch (Exception e) {
            handleError(e, table);
        }

        return -1;
    }

    @Override
    public long insertWithOnConflict(String table, String nullColumnHack, DbValues dbValues,
            int conflictAlgorithm) throws TableNotExistException {
        try {
            if (isDatabaseOpen()) {
                return database.insertWithOnConflict(table, nullColumnHack,
                        toContentValues(dbValues), conflictAlgorithm);
            }
        } catch (Exception e) {
            handleError(e, table);
        }

        return -1;
    }

    @Override
    public IAmapCursor query(String table, String[] columns, String selection,
            String[] selectionArgs, String sortOrder, String limit)
            throws TableNotExistException {
        try {
            if (isDatabaseOpen()) {
                // groupBy and having are always null; the cursor is wrapped so that later reads do
                // not throw, and the caller owns and closes the returned proxy.
                Cursor cursor = database.query(table, columns, selection,
                        selectionArgs, null, null, sortOrder, limit);

                return new CursorProxy(cursor);
            }
        } catch (Exception e) {
            handleError(e, table);
        }

        // Gives null, not an empty cursor, when the database is closed or the query failed for a
        // reason other than a missing table.
        return null;
    }

    @Override
    public IAmapCursor rawQuery(String table, String sql, String[] selectionArgs)
            throws TableNotExistException {
        try {
            if (isDatabaseOpen()) {
                // table is not part of the query; it only names the table in a
                // TableNotExistException.
                Cursor cursor = database.rawQuery(sql, selectionArgs);

                return new CursorProxy(cursor);
            }
        } catch (Exception e) {
            handleError(e, table);
        }

        return null;
    }

    @Override
    public void setTransactionSuccessful() {
        try {
            if (isDatabaseOpen()) {
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("LocationDbHelper", e);
        }
    }

    @Override
    public int update(String table, DbValues dbValues, String whereClause, String[] whereArgs)
            throws TableNotExistException {
        try {
            if (isDatabaseOpen()) {
                return database.update(table, toContentValues(dbValues), whereClause, whereArgs);
            }
        } catch (Exception e) {
            handleError(e, table);
        }

        // -1 for a closed database or a failed update; otherwise the result is the number of rows
        // changed.
        return -1;
    }

    /**
     * Called from the open helper callbacks before initDb's getWritableDatabase returns.
     */
    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

}
