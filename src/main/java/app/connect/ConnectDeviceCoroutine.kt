/*
 * Reconnects or resyncs a saved device according to its product type, then clears
 * DeviceSettingsCache and posts 201 to BaseService.connectionStatus. The G, S, A and YAK series
 * first ask their own BLE service to reconnect, then sync settings by MAC. Every other listed
 * product only syncs settings, keyed by IMEI. The last two steps run for every product, even one
 * that no branch matches.
 */
package app.connect

import app.session2.DeviceSettingsCache
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.aSeries.ASeriesBleService
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.module.connect.sSeries.SSeriesBleService
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesBleService

suspend fun connectDeviceCoroutine(
    entity: PlatformSupportDevice,
) {
    when (entity.product) {
        // Each BLE branch reconnects before it syncs, and the sync is keyed by entity.mac rather
        // than by IMEI.
        ProductType.GSeries.product -> {
            GSeriesBleService.sendReconnect()
            DeviceSettingsCache.syncSettings(mac = entity.mac)
        }
        ProductType.SSeries.product -> {
            SSeriesBleService.startReconnect()
            DeviceSettingsCache.syncSettings(mac = entity.mac)
        }
        ProductType.ASeries.product -> {
            ASeriesBleService.reconnectSaved()
            DeviceSettingsCache.syncSettings(mac = entity.mac)
        }
        ProductType.YAKSeries.product -> {
            YakSeriesBleService.reconnectSaved()
            DeviceSettingsCache.syncSettings(mac = entity.mac)
        }
        // None of the IMEI-keyed products makes a reconnect call. The single-product branches
        // below do exactly what this combined branch does.
        ProductType.FSeries.product, ProductType.S6Series.product, ProductType.TwSeries.product, ProductType.GT3sSeries.product -> {
            DeviceSettingsCache.syncSettings(imei = entity.imei)
        }
        ProductType.KSeries.product -> {
            DeviceSettingsCache.syncSettings(imei = entity.imei)
        }
        ProductType.JiAifSeries.product -> {
            DeviceSettingsCache.syncSettings(imei = entity.imei)
        }
        ProductType.WSeries.product -> {
            DeviceSettingsCache.syncSettings(imei = entity.imei)
        }
        ProductType.M3Series.product -> {
            DeviceSettingsCache.syncSettings(imei = entity.imei)
        }
        ProductType.N126Series.product -> {
            DeviceSettingsCache.syncSettings(imei = entity.imei)
        }
        ProductType.IW36Series.product -> {
            DeviceSettingsCache.syncSettings(imei = entity.imei)
        }
        ProductType.ATSeries.product -> {
            DeviceSettingsCache.syncSettings(imei = entity.imei)
        }
        ProductType.BPSeries.product -> {
            DeviceSettingsCache.syncSettings(imei = entity.imei)
        }
    }
//    clear all cache
    DeviceSettingsCache.clearAllCaches()
    // Set last, after clearAllCaches, with no check on whether any branch matched or succeeded.
    BaseService.connectionStatus.postValue(201)
}
