// Stand-in for SQLCipher (net.sqlcipher.CursorWindow), written from the project's calls.
package net.sqlcipher;

/** A window of cursor rows, held by the platform's CursorWindow. */
public class CursorWindow extends android.database.CursorWindow {
    public CursorWindow(String name) {
        super(name);
    }
}
