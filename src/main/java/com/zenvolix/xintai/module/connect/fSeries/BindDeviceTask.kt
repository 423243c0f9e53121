/*
 * Binds the device handed to the pairing fragment to the current user, then opens the device list.
 * The task first fetches the user's matched devices. It then copies the IMEI and remark typed into
 * the fragment onto the device, sends the bind command, shows a success toast and runs the card
 * activation check. Finally it starts MyDeviceActivity and finishes the hosting activity.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.MyDeviceActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.tools.checkCardActivation
import com.zenvolix.xintai.tools.showToastWithIconRes
import app.config.DeviceCommandService
import kotlinx.coroutines.CoroutineScope
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class BindDeviceTask(private val fragment: FSeriesPairFragment) : suspend (CoroutineScope) -> Unit {
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a device argument the task returns at once, so no request is sent and the screen
        // stays open.
        val device = fragment.requireDeviceOf() ?: return
        // This list is fetched before bindDevice, so it holds only the matches that existed before
        // this bind.
        val unBindDevices = getRequest(
            "/user/device/getUserMatch",
            hashMapOf("uid" to UserSession.user?.uid),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType)).await()
        // These lines overwrite the device's own IMEI and name with the typed text; the fragment
        // runs this task only when both fields are non-empty.
        device.imei = fragment.bindingOf().imeiText.text.toString()
        device.name = fragment.bindingOf().remarkText.text.toString()
        DeviceCommandService.bindDevice(device)
        showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
        checkCardActivation(device.imei)
        // the device list gets a flag when this IMEI was not matched to the user before
        val contains = unBindDevices.any { it.imei == device.imei }
        if (contains) {
            fragment.startActivity(Intent(fragment.supportActivity, MyDeviceActivity::class.java))
        } else {
            fragment.startActivity(Intent(fragment.supportActivity, MyDeviceActivity::class.java).apply {
                putExtra("arg1", true)
            })
        }
        // Finishing the activity removes the pairing form from the back stack.
        fragment.supportActivity.finish()
    }
}
