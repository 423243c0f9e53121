// Stand-in for SQLCipher (net.sqlcipher.CursorWindowAllocation), written from the project's calls.
package net.sqlcipher;

/** How much memory a cursor window takes at first, grows by, and may reach. */
public interface CursorWindowAllocation {
    long getInitialAllocationSize();

    long getGrowthPaddingSize();

    long getMaxAllocationSize();
}
