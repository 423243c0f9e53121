/*
 * Exposes a delegated SQLCipher cursor as an Android CrossProcessCursor. fillWindow copies rows
 * through CursorUtils, getWindow returns null, and onMove approves every move.
 */
package app.cursor;

import android.database.CrossProcessCursor;
import android.database.CursorWindow;

import net.sqlcipher.Cursor;

public class CrossProcessCursorWrapper extends CursorDelegate implements CrossProcessCursor {
    public CrossProcessCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    public void fillWindow(int position, CursorWindow window) {
        CursorUtils.fillWindow(this, position, window);
    }

    public CursorWindow getWindow() {
        return null;
    }

    public boolean onMove(int oldPosition, int newPosition) {
        return true;
    }
}
