package com.zenvolix.xintai.event

//连接设备事件
data class BluetoothEvent(
    /**
     * 是否是连接设备的的广播
     */
    var isConnectEvent: Boolean? = null
)
