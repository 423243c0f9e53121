/*
 * Relays system Bluetooth adapter state broadcasts to the default EventBus, posting
 * BluetoothEvent(false) when the adapter is fully off and BluetoothEvent(true) when it is fully
 * on; transitional states are only logged.
 */
package com.zenvolix.xintai.module.home

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.zenvolix.xintai.event.BluetoothEvent
import org.greenrobot.eventbus.EventBus

// 蓝牙状态广播接收器
class BluetoothStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action matches no branch and is ignored.
        when (intent?.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // If EXTRA_STATE is absent, the default BluetoothAdapter.ERROR matches none of the
                // cases below, so nothing is logged or posted.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)

                when (state) {
                    BluetoothAdapter.STATE_OFF -> {
                        // 蓝牙已关闭
                        Log.d("HomeXtActivity", "蓝牙已关闭")
                        EventBus.getDefault()
                            .post(BluetoothEvent(false))
                    }

                    BluetoothAdapter.STATE_ON -> {
                        // 蓝牙已开启
                        Log.d("HomeXtActivity", "蓝牙已开启")
                        EventBus.getDefault()
                            .post(BluetoothEvent(true))
                    }

                    // Turning-on and turning-off post no event, so subscribers see only the
                    // settled on or off state.
                    BluetoothAdapter.STATE_TURNING_ON -> {
                        // 蓝牙正在开启
                        Log.d("HomeXtActivity", "蓝牙正在开启")
                    }

                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        // 蓝牙正在关闭
                        Log.d("HomeXtActivity", "蓝牙正在关闭")
                    }
                }
            }
        }
    }
}
