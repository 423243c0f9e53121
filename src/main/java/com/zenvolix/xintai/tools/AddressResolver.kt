package com.zenvolix.xintai.tools

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import app.location2.LocateOption
import app.location2.LocationErrorMessage
import app.session2.AppSettings
import com.tallano.location.WzLocation
import com.tallano.location.WzLocationClient
import com.tallano.location.WzLocationListener
import com.wz.location.map.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * The app's current position, through the location SDK (com.tallano.location), and the address of
 * a coordinate, through the platform's geocoder.
 */
object AddressResolver {

    /** How long one location attempt may take. */
    const val LOCATE_TIMEOUT = 30_000L

    /**
     * One fix, saved as the app's last location; null when none came within [LOCATE_TIMEOUT].
     */
    suspend fun getLocation(context: Context): WzLocation? {
        val location = withTimeoutOrNull(LOCATE_TIMEOUT) { locateOnce(context.applicationContext) } ?: return null
        AppSettings.saveLocation(location.latitude, location.longitude)
        return location
    }

    /**
     * The current position, or the last saved one when no fix comes.
     */
    suspend fun locate(context: Context): Location =
        getLocation(context) ?: Location("saved").apply {
            latitude = AppSettings.getLat()
            longitude = AppSettings.getLng()
        }

    /**
     * The address line at a coordinate, null when the geocoder knows none. The radius is the
     * caller's search radius in metres; the platform geocoder takes the nearest address.
     */
    @Suppress("DEPRECATION")
    suspend fun getAddress(context: Context, latLng: LatLng, radius: Float): String? = withContext(Dispatchers.IO) {
        if (!Geocoder.isPresent()) return@withContext null
        runCatching {
            Geocoder(context).getFromLocation(latLng.lat, latLng.lon, 1)?.firstOrNull()?.let { address ->
                (0..address.maxAddressLineIndex).joinToString(" ") { address.getAddressLine(it) }.ifEmpty { null }
            }
        }.getOrNull()
    }

    private suspend fun locateOnce(context: Context): WzLocation? = suspendCancellableCoroutine { cont ->
        // The client answers on the looper it is made with; the main looper is there from any thread.
        val client = WzLocationClient(context, Looper.getMainLooper())
        client.setConfig(LocateOption().apply {
            interval = 5000
            isLocateOnce = true
        })
        client.startLocating(object : WzLocationListener {
            override fun onLocationReceived(location: WzLocation?) {
                client.stopLocating()
                if (cont.isActive) cont.resume(location)
            }

            override fun onLocationError(error: LocationErrorMessage?) {
                client.stopLocating()
                if (cont.isActive) cont.resume(null)
            }
        })
        cont.invokeOnCancellation { client.stopLocating() }
    }
}
