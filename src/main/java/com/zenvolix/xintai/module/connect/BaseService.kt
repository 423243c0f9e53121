package com.zenvolix.xintai.module.connect

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData

import com.welvaria.za.R
import com.zenvolix.xintai.entity.PlatformSupportDevice

import kotlinx.coroutines.Job

abstract class BaseService : LifecycleService() {

    companion object BaseServiceHelper {

        /**
         * Held in the companion object, so each service instance's onCreate replaces the previous
         * listener.
         */
        var phoneStateListener: PhoneStateListener? = null

        val isServiceRunning = MutableLiveData<Boolean>()
        val deviceStatus = MutableLiveData<Int>()
        /**
         * Starts at 201 instead of null, so observers get a value as soon as they subscribe.
         */
        val connectionStatus = MutableLiveData<Int>(201)
        val dataStatus = MutableLiveData<Int>()
    }

    var syncJob: Job? = null
    var heartbeatJob: Job? = null

    override fun onCreate() {
        super.onCreate()

        val notification: Notification
        // The foreground notification is only posted on API 26 and up. Below that, the service is
        // never made foreground here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // IMPORTANCE_NONE keeps the channel silent. Creating a channel whose id already exists
            // does not add a duplicate.
            val channel = NotificationChannel(
                "Sensor service",
                "Bluetooth runtime service",
                NotificationManager.IMPORTANCE_NONE
            )
            nm.createNotificationChannel(channel)

            val builder = Notification.Builder(this, channel.id)
            builder.setContentTitle(getString(R.string.data_syncing_service))
            builder.setContentText(getString(R.string.bt_data_service_is_running))
            builder.setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_ticker)
            builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_app_logo))
            notification = builder.build()
            // The notification id must not be 0, or the service is not made foreground.
            startForeground(1, notification)
        }

        phoneStateListener = object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                // Call states other than these three are ignored. phoneNumber may be null.
                when (state) {
                    TelephonyManager.CALL_STATE_IDLE -> {
                        onCallIdle()
                    }
                    TelephonyManager.CALL_STATE_RINGING -> {
                        onCallRinging(phoneNumber)
                    }
                    TelephonyManager.CALL_STATE_OFFHOOK -> {
                        onCallOffhook()
                    }
                }
            }
        }
    }

    /**
     * These hooks are empty, so subclasses override only the events they need.
     */
    open fun onServiceReady() {

    }

    /** The link steps each watch service runs from its start commands, under its own names. */
    open fun connectDevice(deviceInfo: PlatformSupportDevice, isReconnect: Boolean) {}
    open fun bindDevice(deviceInfo: PlatformSupportDevice, isReconnect: Boolean) {}
    open fun connect(deviceInfo: PlatformSupportDevice, isQuiteMode: Boolean) {}
    open fun reconnectSavedDevice() {}
    open fun reconnectLastDevice() {}
    open fun shutdownService(preserveData: Boolean) {}
    open fun disconnect(preserveData: Boolean) {}
    open fun startSearch(filterName: String?) {}
    open fun startScan(filterName: String?) {}
    open fun sendUserProfile() {}
    open fun sendPersonalParams() {}
    open fun syncUserInfo() {}
    open fun startWatchdog() {}
    open fun startConnectionWatchdog() {}
    open fun loadHealthData() {}

    open fun onCallIdle() {

    }

    open fun onCallRinging(phoneNumber: String?) {

    }

    open fun onCallOffhook() {

    }


    override fun onDestroy() {
        super.onDestroy()

    }
}
