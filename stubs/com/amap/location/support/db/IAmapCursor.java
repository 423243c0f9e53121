// Stand-in for the AMap location SDK support layer's IAmapCursor (a query result); the app implements it.
package com.amap.location.support.db;

public interface IAmapCursor {
    void close();

    byte[] getBlob(int columnIndex);

    int getColumnIndex(String columnName);

    int getCount();

    double getDouble(int columnIndex);

    float getFloat(int columnIndex);

    int getInt(int columnIndex);

    long getLong(int columnIndex);

    short getShort(int columnIndex);

    String getString(int columnIndex);

    boolean isAfterLast();

    boolean moveToFirst();

    boolean moveToNext();
}
