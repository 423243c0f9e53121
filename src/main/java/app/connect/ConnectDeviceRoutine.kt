/*
 * Routes a supported device to its connect step by matching its product string exactly and
 * case-sensitively. Products with no branch fall through and nothing happens. Some products open
 * AddNewDeviceActivity from the fragment's activity, while the rest call a product-specific bind
 * or sync helper. After that helper returns, those products run checkCardActivation on the IMEI. A
 * success toast appears only for "bestlink-f", "bestlink-f-3s", "tw-c1" and "s6", and it is shown
 * before the activation check.
 */
package app.connect

import app.at.AtDeviceConnector
import app.binder.DeviceBinder
import app.commands.DeviceCommands
import app.config.DeviceCommandService
import app.device.DeviceCommandSender
import app.device4.DeviceRepository
import app.k9l.K9lDeviceConnector
import device.DeviceManager
import app.n126.N126DeviceConnector
import app.notify.DeviceBindNotifier
import com.welvaria.za.R
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.AddNewDeviceActivity
import com.zenvolix.xintai.module.home.main.HomeXtFragment
import com.zenvolix.xintai.tools.checkCardActivation
import com.zenvolix.xintai.tools.showToastWithIconRes
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesNetWorkService

// Binds the device by its product code, then checks the card activation for its IMEI
suspend fun connectDeviceRoutine(device: PlatformSupportDevice, fragment: HomeXtFragment) {
    when (device.product) {
        "bestlink-s" -> {
            // These three products, and "yak", leave binding to AddNewDeviceActivity, and no card
            // activation check runs from here.
            AddNewDeviceActivity.start(
                fragment.supportActivity,
                device
            )
        }
        "bestlink-g" -> {
            AddNewDeviceActivity.start(
                fragment.supportActivity,
                device
            )
        }
        "bestlink-a" -> {
            AddNewDeviceActivity.start(
                fragment.supportActivity,
                device
            )
        }
        "iw36" -> {
            // Nothing here checks whether a save happened; the activation check on the next line
            // runs whatever the outcome.
            DeviceCommandSender.saveDeviceIfMatched(device)
            // The safe call skips the activation check when the device has no IMEI.
            device.imei?.checkCardActivation()
        }
        "n126" -> {
            N126DeviceConnector.bindDevice(device)
            device.imei?.checkCardActivation()
        }
        "bestlink-f" -> {
            DeviceCommandService.bindDevice(device)
            // The toast shows as soon as bindDevice returns, so it does not wait for any later
            // result the helper may report.
            showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
            device.imei?.checkCardActivation()
        }
        "bestlink-f-3s", "tw-c1" -> {
            DeviceManager.bindDevice(device)
            showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
            device.imei?.checkCardActivation()
        }
        "s6" -> {
            DeviceRepository.bindDevice(device)
            showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
            device.imei?.checkCardActivation()
        }
        "jiai-f" -> {
            DeviceBinder.bindDevice(device)
            device.imei?.checkCardActivation()
        }
        "BP100-ZA" -> {
            BPSeriesNetWorkService.bindDevice(device)
            device.imei?.checkCardActivation()
        }
        "Y001" -> {
            // Unlike the other branches, "Y001" syncs device info instead of calling a bind method
            // before the check.
            DeviceCommands.syncDeviceInfo(device)
            device.imei?.checkCardActivation()
        }
        "k9l" -> {
            K9lDeviceConnector.bindDevice(device)
            device.imei?.checkCardActivation()
        }
        "metamed-m" -> {
            DeviceBindNotifier.bindDeviceAndNotify(device)
            device.imei?.checkCardActivation()
        }
        "yak" -> {
            AddNewDeviceActivity.start(fragment.supportActivity, device)
        }
        "at" -> {
            // The activation check below runs after this call returns, whether or not the device
            // passed the validity test.
            AtDeviceConnector.bindDeviceIfValid(device)
            device.imei?.checkCardActivation()
        }
    }
}
