/*
 * Moves values between Java objects, SQLCipher statements and Android cursor windows. bindArgument
 * picks the bind call that matches an argument's runtime type. fillWindow copies cursor rows into
 * a CursorWindow from a given position and leaves the cursor where it was.
 */
package app.cursor;

import android.database.CursorWindow;

import java.text.Collator;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteProgram;

public class CursorUtils {
    public static final String[] COUNT_PROJECTION = new String[]{"count(*)"};
    public static final char[] EMPTY_CHAR_ARRAY = new char[0];
    public static Collator collator = null;

    /**
     * Double and Float are tested before the general Number case, because other Numbers bind
     * through longValue and lose any fraction: 2.5f binds as 2.5, but a BigDecimal of 2.5 binds as
     * 2. Booleans bind as 1 or 0, byte arrays as blobs, and any other object as its toString text.
     */
    public static void bindArgument(SQLiteProgram stmt, int index, Object value) {
        if (value == null) {
            stmt.bindNull(index);
        } else if ((value instanceof Double) || (value instanceof Float)) {
            stmt.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            stmt.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            Boolean bool = (Boolean) value;
            if (bool.booleanValue()) {
                stmt.bindLong(index, 1);
            } else {
                stmt.bindLong(index, 0);
            }
        } else if (value instanceof byte[]) {
            stmt.bindBlob(index, (byte[]) value);
        } else {
            stmt.bindString(index, value.toString());
        }
    }

    /**
     * Does nothing when requiredPos is outside 0..count-1, so the window keeps its old contents.
     * Otherwise it fills rows from requiredPos until the window refuses a row, a value does not
     * fit, or the cursor runs out. With 10 rows, start 4 and room for 3 rows, it stores rows 4 to
     * 6.
     */
    public static void fillWindow(Cursor cursor, int requiredPos, CursorWindow window) {
        if (requiredPos >= 0 && requiredPos < cursor.getCount()) {
            int pos = cursor.getPosition();
            int numColumns = cursor.getColumnCount();
            window.clear();
            window.setStartPosition(requiredPos);
            window.setNumColumns(numColumns);
            if (cursor.moveToPosition(requiredPos)) {
                rowLoop:
                while (window.allocRow()) {
                    for (int p = 0; p < numColumns; p++) {
                        int type = cursor.getType(p);
                        boolean filled;
                        // Field type codes are 0 null, 1 integer, 2 float and 4 blob. Anything
                        // else, string included, is read as text, and a null blob or string is
                        // stored as null.
                        switch (type) {
                            case 0:
                                // requiredPos also serves as the absolute row number, which
                                // matches the start position set on the window above.
                                filled = window.putNull(requiredPos, p);
                                break;
                            case 1:
                                filled = window.putLong(cursor.getLong(p), requiredPos, p);
                                break;
                            case 2:
                                filled = window.putDouble(cursor.getDouble(p), requiredPos, p);
                                break;
                            case 4:
                                byte[] field = cursor.getBlob(p);
                                filled = field != null ? window.putBlob(field, requiredPos, p) : window.putNull(requiredPos, p);
                                break;
                            default:
                                String field2 = cursor.getString(p);
                                filled = field2 != null ? window.putString(field2, requiredPos, p) : window.putNull(requiredPos, p);
                                break;
                        }
                        // A row that no longer fits is dropped from the window and ends the fill.
                        if (!filled) {
                            window.freeLastRow();
                            break rowLoop;
                        }
                    }
                    requiredPos++;
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            // Restores the caller's position even when the fill stopped early.
            cursor.moveToPosition(pos);
        }
    }
}
