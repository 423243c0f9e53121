/*
 * Holds a snapshot of Bluetooth state: a connection status plus four on/off flags, with a lookup
 * from raw integers and a multi-line Chinese-labelled toString.
 */
package com.evmero.protocol.model.datas

class BTInfo(
    var status: BTStatus,//BT状态
    var btOpen: Boolean, //BT开关是否打开
    var autoConnect: Boolean,//自动回连
    var audioOpen: Boolean,//多媒体是否打开
    var havePairInfo: Boolean//设备是否有配对信息
) {
    public enum class BTStatus(var value: Int) {
        DISCONNECTED(0),
        CONNECTED(1),
        BROADCASTING(2);

        companion object {
            fun fromValue(value: Int): BTStatus {
                for (i in values()) {
                    if (i.value == value) {
                        return i
                    }
                }
                // Any integer without a matching status, such as 5 or -1, falls back to
                // DISCONNECTED instead of failing.
                return DISCONNECTED
            }
        }
    }

    override fun toString(): String {
        return "BTInfo(BT状态=$status,\n BT开关是否打开=$btOpen, 是否自动回连=$autoConnect,\n多媒体是否打开=$audioOpen, 设备是否有配对信息=$havePairInfo)"
    }


}
