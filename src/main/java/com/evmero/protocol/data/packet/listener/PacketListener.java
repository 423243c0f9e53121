/*
 * Receives the data of one complete packet, given with its data type.
 */
package com.evmero.protocol.data.packet.listener;

import java.util.List;

public interface PacketListener {

    // 一整包的数据
    void onDataPackets(int dataType, List<byte[]> list);
}
