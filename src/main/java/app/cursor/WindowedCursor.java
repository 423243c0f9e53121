/*
 * Reads column values for a cursor whose rows live in a SQLCipher CursorWindow. Each getter first
 * runs ensureOpen, which requires an open cursor and a non-null window. Then, holding the lock, it
 * returns the value from BaseCursor's column cache when isCached reports that column. Otherwise it
 * reads the window at the current offset row, and that read happens outside the lock.
 */
package app.cursor;

import android.database.CharArrayBuffer;

import net.sqlcipher.CursorWindow;
import net.sqlcipher.StaleDataException;

public abstract class WindowedCursor extends BaseCursor {
    /**
     * A null window counts as closed: ensureOpen then throws StaleDataException, so every getter
     * fails before touching the cache or the window.
     */
    public CursorWindow window;

    public void ensureOpen() {
        super.ensureOpen();
        if (this.window == null) {
            throw new StaleDataException("Access closed cursor");
        }
    }

    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        ensureOpen();
        synchronized (this.lock) {
            if (isCached(columnIndex)) {
                // A cached string is copied into the buffer through BaseCursor's own
                // copyStringToBuffer rather than the window.
                super.copyStringToBuffer(columnIndex, buffer);
                return;
            }
        }
        this.window.copyStringToBuffer(this.offset, columnIndex, buffer);
    }

    public byte[] getBlob(int columnIndex) {
        ensureOpen();
        synchronized (this.lock) {
            if (isCached(columnIndex)) {
                // The cached object is cast straight to byte[], so a cached value of another type
                // fails with ClassCastException.
                return (byte[]) getCachedValue(columnIndex);
            }
        }
        return this.window.getBlob(this.offset, columnIndex);
    }

    public double getDouble(int columnIndex) {
        ensureOpen();
        synchronized (this.lock) {
            if (isCached(columnIndex)) {
                // Cached numbers are narrowed through Number, so the smaller getters wrap. For
                // example, a cached Long of 70000 read by getShort gives 4464.
                double doubleValue = ((Number) getCachedValue(columnIndex)).doubleValue();
                return doubleValue;
            }
        }
        return this.window.getDouble(this.offset, columnIndex);
    }

    public float getFloat(int columnIndex) {
        ensureOpen();
        synchronized (this.lock) {
            if (isCached(columnIndex)) {
                float floatValue = ((Number) getCachedValue(columnIndex)).floatValue();
                return floatValue;
            }
        }
        return this.window.getFloat(this.offset, columnIndex);
    }

    public int getInt(int columnIndex) {
        ensureOpen();
        synchronized (this.lock) {
            if (isCached(columnIndex)) {
                int intValue = ((Number) getCachedValue(columnIndex)).intValue();
                return intValue;
            }
        }
        return this.window.getInt(this.offset, columnIndex);
    }

    public long getLong(int columnIndex) {
        ensureOpen();
        synchronized (this.lock) {
            if (isCached(columnIndex)) {
                long longValue = ((Number) getCachedValue(columnIndex)).longValue();
                return longValue;
            }
        }
        return this.window.getLong(this.offset, columnIndex);
    }

    public short getShort(int columnIndex) {
        ensureOpen();
        synchronized (this.lock) {
            if (isCached(columnIndex)) {
                short shortValue = ((Number) getCachedValue(columnIndex)).shortValue();
                return shortValue;
            }
        }
        return this.window.getShort(this.offset, columnIndex);
    }

    public String getString(int columnIndex) {
        ensureOpen();
        synchronized (this.lock) {
            if (isCached(columnIndex)) {
                // A cached non-String value makes this cast throw ClassCastException.
                String str = (String) getCachedValue(columnIndex);
                return str;
            }
        }
        return this.window.getString(this.offset, columnIndex);
    }

    /**
     * Unlike the value getters, the type comes only from the window and ignores the cache, so a
     * cached column reports the window's stored type.
     */
    public int getType(int columnIndex) {
        ensureOpen();
        return this.window.getType(this.offset, columnIndex);
    }

    public boolean isNull(int columnIndex) {
        ensureOpen();
        synchronized (this.lock) {
            if (isCached(columnIndex)) {
                // A cached null counts as a null column.
                boolean z = getCachedValue(columnIndex) == null;
                return z;
            }
        }
        return this.window.isNull(this.offset, columnIndex);
    }

    public CursorWindow getWindow() {
        return this.window;
    }
}
