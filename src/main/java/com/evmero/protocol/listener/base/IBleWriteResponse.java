package com.evmero.protocol.listener.base;

import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

/**
 * Result of one write to the watch: onResponse gets the transport's code (0 is success).
 */
public interface IBleWriteResponse extends BleWriteResponse {
}
