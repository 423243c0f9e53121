package com.zenvolix.xintai.module.data.bp.bioDevice

import android.view.LayoutInflater
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.inuker.bluetooth.library.BluetoothClient
import bj.a_2
import md.f_2
import md.g_2

class  BioBleBpDeviceActivity : CommonActivity() {

    private var statusCallback: ((String?, Int) -> Unit)? = null
    var device: g_2? = null

    /**
     * Map<MAC,是否已连接>
     */
    val connectStatusMap = hashMapOf<String, Boolean>()

    val bluetoothClient by lazy { BluetoothClient(this) }
    val searchConfig by lazy {
        f_2
            .b_2()
            .d(3000, 3)
            .b(5000)
            .c(2000).a()
    }
    val connectConfig by lazy {
        gd.a_2.b_2()
            .f(3)
            .g(5000)
            .h(3).
            i(5000)
            .e()
    }

    private val connectStatusListener = object : a_2 {
        override fun onConnectStatusChanged(mac: String?, status: Int) {
            // The callback runs before the map update, so it still sees the previous state.
            statusCallback?.invoke(mac, status)
            mac?.also {
                // Only status 16 counts as connected; every other status stores false.
                connectStatusMap[it] = status == 16
            }
        }
    }

    /**
     * A new call replaces the previous callback, and the listener is keyed by device's address, so
     * set device first.
     */
    fun registerStatusListener(onChange:(mac: String?, status: Int)->Unit){
        statusCallback = onChange
        bluetoothClient.registerConnectStatusListener(device?.a()?:"", connectStatusListener)
    }

    fun unregisterStatusListener() {
        // Uses the same key as registration, so device must not change in between.
        bluetoothClient.unregisterConnectStatusListener(device?.a()?:"", connectStatusListener)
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
