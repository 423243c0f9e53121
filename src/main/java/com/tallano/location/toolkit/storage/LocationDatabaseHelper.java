/*
 * Manages a SQLite database, location.db at schema version 4, with two tables: locations keyed by
 * timestamp, and geofence holding serialized fences by id. The constructor opens a writable
 * connection at once and keeps it in a field that the insert and query methods require to be open;
 * otherwise they return false or an empty list. Any version change drops and recreates only the
 * locations table, while geofence rows survive because creation uses if not exists. Errors are
 * logged or saved rather than thrown to callers.
 */
package com.tallano.location.toolkit.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tallano.location.toolkit.model.GeoFence;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.location5.AppUtils;
import app.location5.CrashLogger;
import app.location5.LogUtils;
import app.location5.SerializationUtils;

public class LocationDatabaseHelper extends SQLiteOpenHelper {

    public Context context;
    public SQLiteDatabase database;
    /**
     * Static, so it counts resets across all helper instances in the process.
     */
    public static int resetCount = 0;

    public LocationDatabaseHelper(Context context) {
        super(context, "location.db", null, 4);
        this.context = context;
        openDatabase();
    }

    public final void openDatabase() {
        try {
            // Reopens only when there is no connection or it was closed, so repeated calls reuse
            // one connection.
            if (database == null || !database.isOpen()) {
                database = getWritableDatabase();
                // Caps the database file at 10 MB; SQLite fails writes that would grow it past
                // this.
                database.setMaximumSize(10 * 1024 * 1024);
                // Tables are also created on every open, not only in onCreate, so an existing file
                // lacking a table gains it here.
                createTables(database);
            }
        } catch (Throwable error) {
            LogUtils.logLong("TAG_SQL", Log.getStackTraceString(error));
        }
    }

    /**
     * Each statement has its own try, so failing to create one table does not prevent the other.
     */
    public final void createTables(SQLiteDatabase database) {
        try {
            if (database != null && database.isOpen()) {
                database.execSQL("create table if not exists locations (timestamp INTEGER PRIMARY KEY,location BLOB,sensor BLOB,TYPE TEXT,timeoutcount INTEGER)");
            }
        } catch (Throwable error) {
            CrashLogger.saveCrashLog(error);
        }

        try {
            if (database != null && database.isOpen()) {
                database.execSQL("create table if not exists geofence (id TEXT PRIMARY KEY,json TEXT)");
            }
        } catch (Throwable error) {
            CrashLogger.saveCrashLog(error);
        }
    }

    public boolean insertGeofence(GeoFence geoFence) {
        boolean result = false;
        // The serialized bytes go into the json column; SQLite stores the blob despite the
        // declared TEXT type.
        byte[] geofence = SerializationUtils.serialize(geoFence);
        if (geofence != null && geofence.length > 0 && database != null && database.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("id", geoFence.id);
            values.put("json", geofence);
            // insert returns -1 on failure, including a duplicate id hitting the primary key, so
            // an existing fence is not replaced.
            result = database.insert("geofence", null, values) != -1;
            if (result) {
                LogUtils.logLong("TAG_SQL", "生成geofence成功");
            } else {
                LogUtils.logLong("TAG_SQL", "生成geofence失败");
            }
        }
        return result;
    }

    @Override
    public void close() {
        // super.close closes the helper's own connection; the field is closed too if it is still
        // open.
        super.close();
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    public final void dropLocationsTable(SQLiteDatabase database) {
        try {
            if (database != null && database.isOpen()) {
                // There is no if exists, so dropping a missing table throws and is saved;
                // resetTables still runs createTables afterwards.
                database.execSQL("DROP TABLE locations");
            }
        } catch (Throwable error) {
            CrashLogger.saveCrashLog(error);
        }
    }

    public List<GeoFence> queryGeofences() {
        List<GeoFence> geoFenceList = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (database != null && database.isOpen()) {
                // At most 100 rows are read, in no specified order.
                cursor = database.query("geofence", new String[]{"json"}, null, null, null, null, null, String.valueOf(100));
            }
        } catch (Throwable error) {
            LogUtils.logLong("TAG_SQL", Log.getStackTraceString(error));
        }

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        byte[] blob = cursor.getBlob(0);
                        // Rows that deserialize to null are skipped, so the list can be shorter
                        // than the row count.
                        GeoFence geoFence = SerializationUtils.deserialize(blob, GeoFence.class);
                        if (geoFence != null) {
                            geoFenceList.add(geoFence);
                        }
                    }
                }
            } catch (Throwable error) {
                CrashLogger.saveCrashLog(error);
            } finally{
                try {
                    // Closed in finally even when reading rows throws.
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return geoFenceList;
    }

    public void resetDatabase() {
        // Works on the open field; with a null or closed connection both drop and create are
        // skipped.
        resetTables(database);
    }

    // The open callbacks run before the field is assigned, so the database to reset is passed in.
    private void resetTables(SQLiteDatabase db) {
        resetCount++;
        LogUtils.logLong("TAG_SQL", "resetDb");
        dropLocationsTable(db);
        createTables(db);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            String packageName = AppUtils.getPackageName(this.context);
            String databasePath = this.context.getFilesDir().getPath() + "/" + packageName + "/databases/main";
            File file = new File(databasePath);
            file.mkdirs();
            if (file.exists()) {
                super.getWritableDatabase().execSQL("PRAGMA temp_store_directory='" + databasePath + "'");
            }
        } catch (Throwable error) {
            CrashLogger.saveCrashLog(error);
        }

        // Returns the connection opened above; if opening fails, the exception reaches
        // openDatabase, which logs it.
        return super.getWritableDatabase();
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        LogUtils.logLong("TAG_SQL", "sqlite onDowngrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
        // A downgrade also drops every stored location row; geofences are kept.
        this.resetTables(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        LogUtils.logLong("TAG_SQL", "sqlite onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
        this.resetTables(database);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        this.createTables(database);
    }
}
