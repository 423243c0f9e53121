package com.tallano.location.toolkit.wifi;

/**
 * A named property of an access point, such as its authentication or cipher.
 */
public interface Pair {
}
