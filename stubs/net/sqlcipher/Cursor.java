// Stand-in for SQLCipher (net.sqlcipher.Cursor), written from the project's calls.
package net.sqlcipher;

/** A cursor over query results (the platform's cursor). */
public interface Cursor extends android.database.Cursor {
}
