/*
 * Supplies SQLCipher cursor window sizing. Initial allocation and growth padding both return
 * allocationSize (1048576 by default), and the maximum returns maxSize.
 */
package app.cursor;

import net.sqlcipher.CursorWindowAllocation;

public class FixedAllocation implements CursorWindowAllocation {
    public long allocationSize = 1048576;
    public long maxSize = 0;

    public long getGrowthPaddingSize() {
        return this.allocationSize;
    }

    public long getInitialAllocationSize() {
        return this.allocationSize;
    }

    public long getMaxAllocationSize() {
        return this.maxSize;
    }
}
