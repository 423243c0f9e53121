/*
 * Adapts a SQLCipher cursor to Android's CursorWrapper. Standard calls go through the wrapper,
 * getType is forwarded explicitly, and the wrapped cursor stays reachable.
 */
package app.cursor;

import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public class CursorDelegate extends CursorWrapper implements Cursor {
    public final Cursor wrappedCursor;

    public CursorDelegate(Cursor cursor) {
        super(cursor);
        this.wrappedCursor = cursor;
    }

    public Cursor getWrappedCursor() {
        return this.wrappedCursor;
    }

    public int getType(int columnIndex) {
        return this.wrappedCursor.getType(columnIndex);
    }
}
