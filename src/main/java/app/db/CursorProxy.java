/*
 * Wraps an Android Cursor behind the IAmapCursor interface so that exceptions from it stay out of
 * callers. Each method forwards to the wrapped cursor only while that cursor is not closed, and
 * any exception is logged and swallowed. When the cursor is closed or a call throws, the method
 * returns a fixed fallback instead: null for blobs and strings, -1 for a column index, 0 for
 * counts and numbers, and false for the moves and isAfterLast. DbHelper.query and rawQuery create
 * these proxies around the cursors they open, and the caller closes them through close.
 */
package app.db;

import android.database.Cursor;

import app.log.LogHelper;

import com.amap.location.support.db.IAmapCursor;

public class CursorProxy implements IAmapCursor {

    /**
     * The wrapped cursor, used by every method; a null cursor makes isClosed throw inside the try,
     * so each call logs and returns its fallback value.
     */
    public Cursor cursor;

    public CursorProxy(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void close() {
        try {
            // Closing twice does nothing, because the second call sees isClosed and skips the
            // close.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("CursorProxy", e);
        }
    }

    @Override
    public byte[] getBlob(int columnIndex) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getBlob(columnIndex);
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("CursorProxy", e);
        }

        // Reached when the cursor is already closed or the read threw, so a null here looks the
        // same as a NULL column value.
        return null;
    }

    @Override
    public int getColumnIndex(String columnName) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getColumnIndex(columnName);
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("CursorProxy", e);
        }

        // -1 is also what Cursor.getColumnIndex returns for an unknown column, so callers need
        // only one check for both cases.
        return -1;
    }

    @Override
    public int getCount() {
        try {
            if (!cursor.isClosed()) {
                return cursor.getCount();
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("CursorProxy", e);
        }

        // A closed cursor reports zero rows, so loops that are bounded by the count do not run at
        // all.
        return 0;
    }

    @Override
    public double getDouble(int columnIndex) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getDouble(columnIndex);
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("CursorProxy", e);
        }

        // Zero is also a legitimate stored value, so a caller cannot use it to tell a closed
        // cursor or a failed read from real data; the same holds for the other numeric getters
        // below.
        return 0;
    }

    @Override
    public float getFloat(int columnIndex) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getFloat(columnIndex);
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("CursorProxy", e);
        }

        return 0;
    }

    @Override
    public int getInt(int columnIndex) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getInt(columnIndex);
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("CursorProxy", e);
        }

        return 0;
    }

    @Override
    public long getLong(int columnIndex) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getLong(columnIndex);
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("CursorProxy", e);
        }

        return 0;
    }

    @Override
    public short getShort(int columnIndex) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getShort(columnIndex);
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("CursorProxy", e);
        }

        return 0;
    }

    @Override
    public String getString(int columnIndex) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("CursorProxy", e);
        }

        return null;
    }

    @Override
    public boolean isAfterLast() {
        try {
            if (!cursor.isClosed()) {
                return cursor.isAfterLast();
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("CursorProxy", e);
        }

        return false;
    }

    @Override
    public boolean moveToFirst() {
        try {
            if (!cursor.isClosed()) {
                return cursor.moveToFirst();
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("CursorProxy", e);
        }

        // A false result means there is no first row, so a closed cursor looks empty to the
        // caller.
        return false;
    }

    @Override
    public boolean moveToNext() {
        try {
            if (!cursor.isClosed()) {
                return cursor.moveToNext();
            }
        } catch (Exception e) {
            LogHelper.warnThrowable("CursorProxy", e);
        }

        // A false result ends a moveToNext loop when the cursor was closed during the iteration or
        // a step failed.
        return false;
    }

}
