package com.zenvolix.xintai.host

import androidx.recyclerview.widget.RecyclerView
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.DeviceTypeAdapter
import org.robolectric.shadows.ShadowDialog

/**
 * A new user's way to a 4G watch: the supported list's 4G watch entry, its [imei], the [model]
 * picked among the models the IMEI can be (the list scrolled to it), then the pairing screen's
 * next step, with the watch named [remark] when given.
 */
fun Host.bind4G(imei: String, model: String, remark: String? = null) {
    start(intentFor("AddNewDeviceActivity"))
    settle(1000)
    click("4G watch (add by IMEI)")
    type("imeiText", imei)
    click("nextStep")
    settle(1500)
    val models = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvDeviceType)
    models.scrollToPosition((models.adapter as DeviceTypeAdapter).data.indexOfFirst { it.deviceName == model })
    settle()
    click(model)
    settle(1500)
    remark?.let { type("remarkText", it) }
    click("nextStep")
    settle(2000)
}
