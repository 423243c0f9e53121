/*
 * Implementations free resources they hold in release; nothing else is declared.
 */
package com.dravanex.struct.blecenter.abstraction;

public interface Decoder {

    /**
     * 释放类持有的占用资源
     */
    void release();
}
