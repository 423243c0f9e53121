// Stand-in for the AMap location SDK support layer's IDbHelper (one SQLite database); the app implements it.
package com.amap.location.support.db;

import java.util.List;

import app.values.DbValues;

public interface IDbHelper {
    void initDb(OnInitDbListener listener);

    void close();

    void createTable(String sql);

    void dropTable(String table);

    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    <T> void insert(String table, List<T> rows) throws TableNotExistException;

    long insert(String table, DbValues values) throws TableNotExistException;

    long insertWithOnConflict(String table, String nullColumnHack, DbValues values, int conflictAlgorithm) throws TableNotExistException;

    int update(String table, DbValues values, String whereClause, String[] whereArgs) throws TableNotExistException;

    int delete(String table, String whereClause, String[] whereArgs) throws TableNotExistException;

    long getTotalCount(String table) throws TableNotExistException;

    IAmapCursor query(String table, String[] columns, String selection, String[] selectionArgs, String sortOrder,
                      String limit) throws TableNotExistException;

    IAmapCursor rawQuery(String table, String sql, String[] selectionArgs) throws TableNotExistException;
}
