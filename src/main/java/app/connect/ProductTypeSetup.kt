/*
 * Runs the teardown step for a device's product series, then sends the user to the
 * supported-device list. Each matched series calls one series-specific routine, such as a
 * reconnect, reset, unbind, session clear, data clear or disconnect. TwSeries and GT3sSeries share
 * DeviceManager.resetDevice(). Types that don't match skip this step but still navigate. It is a
 * suspend function, so it must be called from a coroutine, and the fragment is used only for its
 * supportActivity when the list is started.
 */
package app.connect

import com.zenvolix.xintai.common.CommonFragment
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.module.connect.AddNewDeviceActivity
import com.zenvolix.xintai.module.connect.DeviceUnbinder
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesBleService
import app.config.DeviceCommandService
import iw36series.IW36DeviceCommandSender
import jiaifseries.JiAifDeviceCommands
import kseries.DeviceCommands
import app.device.settings.DeviceSettingsRepository
import n126series.N126DeviceCommands
import app.device4.DeviceRepository
import device.DeviceManager
import wseries.WSeriesDeviceCommands

suspend fun productTypeSetup(it: ProductType, fragment: CommonFragment) {
    when(it){
        is ProductType.FSeries -> {
            DeviceCommandService.reconnectDevice()
        }
        is ProductType.ASeries -> {
            DeviceUnbinder.unbindASeries()
        }
        is ProductType.KSeries -> {
            DeviceCommands.resetDevice()
        }
        is ProductType.M3Series -> {
            DeviceSettingsRepository.syncDevice()
        }
        is ProductType.JiAifSeries -> {
            JiAifDeviceCommands.resetDevice()
        }
        is ProductType.S6Series -> {
            DeviceRepository.clearDeviceData()
        }
        is ProductType.TwSeries -> {
            DeviceManager.resetDevice()
        }
        is ProductType.GT3sSeries -> {
            DeviceManager.resetDevice()
        }
        is ProductType.WSeries -> {
            WSeriesDeviceCommands.resetDevice()
        }
        is ProductType.GSeries -> {
            DeviceUnbinder.unbindGSeries()
        }
        is ProductType.SSeries -> {
            DeviceUnbinder.unbindSSeries()
        }
        is ProductType.N126Series -> {
            N126DeviceCommands.clearSession()
        }
        is ProductType.YAKSeries -> {
            YakSeriesBleService.resetDevice()
        }
        is ProductType.IW36Series -> {
            IW36DeviceCommandSender.unbindDevice()
        }
        is ProductType.ATSeries -> device.DeviceCommandSender.unbindDevice()
        is ProductType.BPSeries -> BPSeriesNetWorkService.disconnectDevice()
        else -> {}
    }
    // This line is reached only after the chosen series call returns, since the branch runs first.
    // If that call throws, navigation is skipped.
    AddNewDeviceActivity.startSupportedList(fragment.supportActivity)
}
