// Stand-in for SQLCipher (net.sqlcipher.StaleDataException), written from the project's calls.
package net.sqlcipher;

/** A cursor read after its data was closed. */
public class StaleDataException extends android.database.StaleDataException {
    public StaleDataException(String description) {
        super(description);
    }
}
