/*
 * Wraps one int stored under key 1 in a one-slot SparseArray.
 */
package com.dorlara.lib;

import android.util.SparseArray;

public class SingleIntHolder {

    public final SparseArray<Integer> values = new SparseArray<>(1);

    public static SingleIntHolder of(int value) {
        return new SingleIntHolder(value);
    }

    public SingleIntHolder(int value) {
        values.append(1, value);
    }

    /**
     * getValue(1) returns the constructor value; any key with no entry returns 0.
     */
    public int getValue(int key) {
        return values.get(key, 0);
    }

    public boolean isSingle() {
        return values.size() == 1;
    }
}
