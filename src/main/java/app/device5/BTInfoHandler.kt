/*
 * Tracks a device's Bluetooth (BT) state from incoming responses and drives the app's attempts to
 * connect BT. handler() parses each response of 20 or more bytes into the flag fields and a BTInfo
 * snapshot, then dispatches by action byte to btInfoListener and, after a successful set or a
 * device report, may start connecting. startConnect and connectHandler form a retry loop on the
 * main looper: while the password check has not passed, it re-posts message 17 every 300 ms; once
 * it passes, it queues the converted MAC address and schedules message 18 after 15 s, which either
 * reports a timeout or resends the connect command. A CONNECTED or DISCONNECTED report removes
 * every pending message, which ends the loop.
 */
package app.device5

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.core.BaseOperate
import app.core.VPOperateManager
import app.task.TaskQueue
import app.util.AddressUtils
import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.evmero.protocol.listener.data.IDeviceBTConnectionListener
import com.evmero.protocol.listener.data.IDeviceBTInfoListener
import com.evmero.protocol.model.datas.BTInfo
import java.util.Objects

class BTInfoHandler : BaseOperate() {
    /**
     * Set from byte 4 of the last valid response: true when it is 1 or 2, while deviceReconnect is
     * true only for 1.
     */
    var connected: Boolean = false
    var deviceReconnect: Boolean = false
    var encrypted: Boolean = false
    var autoConnectEnabled: Boolean = false
    /**
     * Counts connect attempts made after the password check; its parity decides both the reset in
     * startConnect and the choice in message 18.
     */
    private var retryCount: Int = 0
    private var btStatus: BTInfo.BTStatus? = null
    var btInfoListener: IDeviceBTInfoListener? = null
    var btConnectionListener: IDeviceBTConnectionListener? = null

    lateinit var bleClient: BluetoothClient
    var macAddress: String? = null
    lateinit var currentBTInfo: BTInfo
    var writeResponse: BleWriteResponse = EmptyWriteResponse

    /**
     * Builds the command with the first flag true, the second from value, the third true and the
     * fourth false, then sends it; for value false the bytes are 0xBD, 1, 2, 1, 1 followed by
     * zeros.
     */
    override fun onBooleanResult(
        value: Boolean,
        client: BluetoothClient?,
        address: String?,
        writeResponse: BleWriteResponse?
    ) {
        super.onBooleanResult(value, client, address, writeResponse)
        val bytes = buildConnectCommand(true, value, true, false)
        send(bytes, client, address, writeResponse)
    }

    /**
     * bleClient is lateinit, so it must be assigned before this runs; the default reader false
     * puts 2 into byte 2, and true puts 1.
     */
    fun requestConnect(reader: Boolean = false) {
        VPOperateManager.instance
        Objects.toString(bleClient)
        onBooleanResult(
            reader,
            bleClient,
            macAddress,
            writeResponse
        )
    }

    /**
     * Runs on the main looper, so both the polling and the timeout run on the UI thread; any
     * message other than 17 or 18 is ignored.
     */
    var connectHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                17 -> {//密码未校验或者设备未连接成功
                    startConnect("等待A1校验通过，循环监测到密码后开始连接BT")
                }
                18 -> {//已经A1，但是设备未连接上
                    clearPending(false)
                    // Example: the first attempt raises the count from 0 to 1, so when this timer
                    // fires the command is resent instead of a timeout; a second startConnect
                    // raises it to 2, and its timer reports the timeout and resets the count to 0.
                    if (retryCount % 2 == 0) {
                        retryCount = 0
                        if (btConnectionListener != null) {
                            btConnectionListener!!.onDeviceBTConnectTimeout()
                        }
                    } else {
                        requestConnect()
                    }
                }
            }
        }
    }

    fun startConnect(s: String) {
        // An even count is reset so a fresh cycle starts at 1, while an odd count carries over so
        // a repeated call reaches 2.
        if (retryCount % 2 == 0) {
            retryCount = 0//重连重置
        }
        val instance = VPOperateManager.instance
        if (btConnectionListener != null) {
            btConnectionListener!!.onDeviceBTConnecting()
        }
        //未完成校验，等待校验后再连接bt
        if (!VPOperateManager.pwdChecked) {
            connectHandler.postDelayed(object : Runnable {
                override fun run() {
                    connectHandler.sendEmptyMessage(17)
                }
            }, 300)
        } else {
            //已完成校验，开始连接bt
            retryCount++
            TaskQueue.getInstance().add(AddressUtils.convert(macAddress))
            connectHandler.postDelayed(object : Runnable {
                override fun run() {
                    connectHandler.sendEmptyMessage(18)
                }
            }, 15000)
        }
    }

    /**
     * Default write callback that ignores result codes, so writeResponse is never null.
     */
    object EmptyWriteResponse : BleWriteResponse {
        override fun onResponse(code: Int) {
        }
    }

    fun clearPending(b: Boolean) {
    }

    /**
     * Null or shorter responses change nothing; byte 1 is the action, byte 2 the result (1
     * success, 0 failure, other values get no callback), and bytes 3 to 6 are the status, the
     * reconnect mode, encryption and auto-connect.
     */
    override fun handler(command: ByteArray?) {
        super.handler(command)
        if (command != null && command.size >= 20) {
            val action = command[1]
            val actionType = command[2]
            val value1 = command[3]
            val value2 = command[4]
            val value3 = command[5]
            val value4 = command[6]

            // The fields and currentBTInfo are updated from every valid response before the action
            // is examined, failure responses included.
            connected = value2.toInt() == 1 || value2.toInt() == 2
            deviceReconnect = value2.toInt() == 1
            encrypted = value3.toInt() == 1
            autoConnectEnabled = value4.toInt() == 1
            val status = BTInfo.BTStatus.fromValue(value1.toInt())
            btStatus = status
            currentBTInfo = BTInfo(
                status!!, connected,
                deviceReconnect, encrypted, autoConnectEnabled
            )
            // Action 0 means not supported, 1 is a setting result, 2 a read result and 3 a device
            // report; other actions only update the state.
            when (action.toInt()) {
                0 -> {
                    btInfoListener?.onDeviceBTFunctionNotSupport()
                }

                1 -> {
                    if (actionType.toInt() == 1) {
                        Objects.toString(currentBTInfo)
                        if (btInfoListener != null) {
                            btInfoListener?.onDeviceBTInfoSettingSuccess(currentBTInfo)
                        }
                        // After a successful set, a broadcasting device that will not reconnect by
                        // itself makes the app start connecting.
                        if (btStatus == BTInfo.BTStatus.BROADCASTING && !deviceReconnect) {
                            //设置打开BT开关，设备不自动回连 =》 开始连接
                            startConnect("设置打开BT开关，设备不自动回连 =》 开始连接")
                        }
                    } else if (actionType.toInt() == 0) {
                        if (btInfoListener != null) {
                            btInfoListener?.onDeviceBTInfoSettingFailed()
                        }
                    }
                }

                2 -> if (actionType.toInt() == 1) {
                    Objects.toString(currentBTInfo)
                    if (btInfoListener != null) {
                        btInfoListener?.onDeviceBTInfoReadSuccess(currentBTInfo)
                    }
                } else if (actionType.toInt() == 0) {
                    if (btInfoListener != null) {
                        btInfoListener?.onDeviceBTInfoReadFailed()
                    }
                }

                3 -> if (actionType.toInt() == 1) {
                    Objects.toString(currentBTInfo)
                    if (btInfoListener != null) {
                        btInfoListener?.onDeviceBTInfoReport(currentBTInfo)
                    }
                    when (btStatus) {
                        // This branch does nothing unless the manager's isAutoConnect is on. A
                        // self-reconnecting device gets a direct connect command if the password
                        // is unchecked, and otherwise only a disconnected callback; a device that
                        // does not reconnect enters the app's retry loop.
                        BTInfo.BTStatus.BROADCASTING -> {
                            val iNoEmptyObjectRequest =
                                VPOperateManager.getInstance()
                            if (!iNoEmptyObjectRequest.isAutoConnect) {
                                return
                            }
                            if (deviceReconnect) {
                                if (!VPOperateManager.pwdChecked) {
                                    requestConnect()
                                    return
                                }
                                btConnectionListener?.onDeviceBTDisconnected()
                            } else {
                                startConnect("收到设备上报 设备不回连 App发起连接->connectBT")
                            }
                        }

                        BTInfo.BTStatus.CONNECTED -> {
                            if (btConnectionListener != null) {
                                btConnectionListener!!.onDeviceBTConnected()
                            }
                            // Passing null removes every pending runnable and message, which stops
                            // both the 300 ms poll and the 15 s timeout.
                            connectHandler.removeCallbacksAndMessages(null)
                        }

                        BTInfo.BTStatus.DISCONNECTED -> {
                            connectHandler.removeCallbacksAndMessages(null)
                            if (btConnectionListener != null) {
                                btConnectionListener!!.onDeviceBTDisconnected()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Byte 2 is 0 when value is false and otherwise 1 or 2, chosen by value1; byte 3 follows
     * value2; byte 4 is 2 for value3 and 1 otherwise; bytes 5 to 19 stay zero.
     */
    fun buildConnectCommand(
        value: Boolean, value1: Boolean, value2: Boolean, value3: Boolean
    ): ByteArray {
        // 20-byte BT control command
        val command = ByteArray(20)
        command[0] = 0xBD.toByte()
        command[1] = 0x01.toByte()
        command[2] = (if (value) {
            if (value1) 1 else 2
        } else {
            0
        }).toByte()
        command[3] = (if (value2) 1 else 0).toByte()
        command[4] = (if (value3) 2 else 1).toByte()
        return command
    }
}
