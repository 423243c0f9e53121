package com.zenvolix.xintai.module.connect.kSeries

import app.device2.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.network.errorMsg
import com.zenvolix.xintai.network.runTask
import kotlinx.coroutines.CoroutineScope

// The K settings screen's confirm actions, tasks and their handlers (KSeriesDeviceSettingsFragment).

/** Unbinds the watch (reset on the server) and closes the settings. */
class DisconnectAction(private val fragment: KSeriesDeviceSettingsFragment) : () -> Unit {
    override fun invoke() = fragment.unbindDevice(DeviceSettingsCache.kSettings?.imei ?: "")
}

/** The step-count switch, sent as the walk-time command. */
class ToggleDeviceFunctionCoroutine(private val on: Boolean, private val fragment: KSeriesDeviceSettingsFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DeviceCommands.sendWalkTime(on)
        Toaster.showText(R.string.save_successful)
    }
}

/** Activates the SIM card's recharge order, then reloads the screen. */
class ActivateWatchAction(private val fragment: KSeriesDeviceSettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.runTask({
            DeviceCommands.activateRechargeOrder(DeviceSettingsCache.kSettings?.imei)
            fragment.initData()
        }, LoadDataErrorHandler, { fragment.showProgressDialog(R.string.operating) }, { fragment.dismissProgressDialog() })
    }
}

/** No number on the card and no contacts yet: the watch's own phone book. */
class AddContactAction(private val fragment: KSeriesDeviceSettingsFragment) : () -> Unit {
    override fun invoke() = fragment.start(KSeriesContactFragment())
}

/** A card with a number but an empty address book: the white list. */
class AddContactEmptyAction(private val fragment: KSeriesDeviceSettingsFragment) : () -> Unit {
    override fun invoke() = fragment.start(KSeriesWhiteListContactFragment())
}

/** A failed first load shows the server's message. */
object LoadDataErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Toaster.show(error.errorMsg)
}

/** A failed reload after a child page shows the server's message too. */
object ResultErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Toaster.show(error.errorMsg)
}

/** The watch's reported battery becomes the shared battery state. */
class RefreshSettingsCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DeviceSettingsCache.kSettings?.let { BaseService.dataStatus.postValue(it.electric) }
    }
}

/** Makes the watch ring. */
class FindDeviceCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DeviceCommands.findDevice()
        Toaster.showText(R.string.operate_success)
    }
}

class FindDeviceStartHandler(private val fragment: KSeriesDeviceSettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.showProgressDialog(R.string.operating)
    }
}

class FindDeviceFinishHandler(private val fragment: KSeriesDeviceSettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.dismissProgressDialog()
    }
}

/** Turns the watch off remotely. */
class RemoteShutdownCoroutine(private val fragment: KSeriesDeviceSettingsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DeviceCommands.powerOff()
        Toaster.showText(R.string.operate_success)
    }
}

class RemoteShutdownStartHandler(private val fragment: KSeriesDeviceSettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.showProgressDialog(R.string.operating)
    }
}

class RemoteShutdownFinishHandler(private val fragment: KSeriesDeviceSettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.dismissProgressDialog()
    }
}
