/*
 * Wraps a typed byte payload for BatchQueue, counting its size as data length plus 17.
 */
package com.amap.location.cache;

import payload.Payload;

public class CacheItem extends Payload implements BatchQueue.Sized {
    public CacheItem(int type, byte[] data) {
        super(type, data);
    }

    @Override
    public long getSize() {
        return 17 + (getData() == null ? 0 : getData().length);
    }
}
