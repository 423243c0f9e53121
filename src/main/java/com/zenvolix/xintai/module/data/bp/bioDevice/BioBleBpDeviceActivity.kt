/*
 * Hosts the Bluetooth device list fragment and exposes the Bluetooth client plus the scan and
 * connect settings. A single connect-status listener forwards each change to one optional callback
 * and records, per MAC, whether that device is connected. Registration binds the listener to the
 * address of device at call time, or to an empty string when device is null. onDestroy unregisters
 * the listener.
 */
package com.zenvolix.xintai.module.data.bp.bioDevice

import android.view.LayoutInflater
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener
import com.inuker.bluetooth.library.connect.options.BleConnectOptions
import com.inuker.bluetooth.library.search.SearchRequest
import com.inuker.bluetooth.library.search.SearchResult

class  BioBleBpDeviceActivity : CommonActivity() {

    private var statusCallback: ((String?, Int) -> Unit)? = null
    var device: SearchResult? = null

    /**
     * Map<MAC,是否已连接>
     */
    val connectStatusMap = hashMapOf<String, Boolean>()

    val bluetoothClient by lazy { BluetoothClient(this) }
    val searchConfig by lazy {
        SearchRequest
            .Builder()
            .searchBluetoothLeDevice(3000, 3)
            .searchBluetoothClassicDevice(5000)
            .searchBluetoothLeDevice(2000).build()
    }
    val connectConfig by lazy {
        BleConnectOptions.Builder()
            .setConnectRetry(3)
            .setConnectTimeout(5000)
            .setServiceDiscoverRetry(3).
            setServiceDiscoverTimeout(5000)
            .build()
    }

    private val connectStatusListener = object : BleConnectStatusListener {
        override fun onConnectStatusChanged(mac: String?, status: Int) {
            // The callback sees the raw status before the map entry is updated.
            statusCallback?.invoke(mac, status)
            mac?.also {
                // The value is true only for status 16 and false for any other status.
                connectStatusMap[it] = status == 16
            }
        }
    }

    fun registerStatusListener(onChange:(mac: String?, status: Int)->Unit){
        // Replaces any earlier callback, so only the latest caller is notified.
        statusCallback = onChange
        bluetoothClient.registerConnectStatusListener(device?.address?:"", connectStatusListener)
    }

    fun unregisterStatusListener() {
        bluetoothClient.unregisterConnectStatusListener(device?.address?:"", connectStatusListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterStatusListener()
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)
    }

    override fun initViews() {
        BioBleDeviceListFragment().apply {
            this@BioBleBpDeviceActivity.loadRootFragment(R.id.fragmentContainer, this)
        }
    }
}
