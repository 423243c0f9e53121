package app.nmea

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.gnss.GnssLocationManager
import app.locate.LocationOptions
import callback.LocationCallback
import com.amap.location.support.bean.location.AmapLocation
import com.amap.location.support.signal.gnss.AmapNmeaListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import platform.HandlerFactory
import sdk.init.SdkInitializer

/**
 * NMEA sentences fed to the platform's LocationManager reach the location SDK's listeners with
 * their timestamps intact, and the latest GGA stays readable, field by field, for one second.
 * (The project's code does not check the sentence checksum; a sentence is passed on as it came.)
 */
@RunWith(RobolectricTestRunner::class)
class NmeaPathTest {

    private val gga = "\$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47"
    private val gsv = "\$GPGSV,2,1,08,01,40,083,46,02,17,308,41,12,07,344,39,14,22,228,45*75"

    @Test
    fun sentencesReachTheListenerAndTheLatestGgaIsKept() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        SdkInitializer.initSdk(app, LocationOptions(), Looper.getMainLooper())
        val gnss = GnssLocationManager()
        val got = mutableListOf<Pair<Long, String>>()
        val listener = AmapNmeaListener { ts, s -> got += ts to s }
        assertTrue(gnss.addNmeaListener(listener, HandlerFactory.getLooper()))

        // The timestamp travels as two int halves; this one's lower half has its top bit set.
        val ts = 0x18B_CFE568FBL
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.simulateNmeaMessage(gga, ts)
        lm.simulateNmeaMessage(gsv, ts + 10)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ts to gga, ts + 10 to gsv), got)

        // A GSV after the GGA does not replace it; the GGA is read within a second either way.
        val fields = gnss.getGGA(ts + 1000)
        assertArrayEquals(arrayOf("4807.038", "N", "01131.000", "E", "1", "08"), fields.copyOfRange(2, 8))
        assertEquals("123519", gnss.getGGA(ts - 1000)[1])
        assertNull(gnss.getGGA(ts + 1001))

        gnss.removeNmeaListener(listener)
        lm.simulateNmeaMessage(gga, ts + 2000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, got.size)
    }

    @Test
    fun aListenerAskingForAFixEveryFiveSecondsGetsTheFirstOne() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        SdkInitializer.initSdk(app, LocationOptions(), Looper.getMainLooper())
        val got = mutableListOf<AmapLocation>()
        val listener = object : LocationCallback("every5s") {
            override fun onLocationChanged(location: AmapLocation) { got += location }
        }.apply { minTime = 5000 }
        assertTrue(GnssLocationManager().requestGnssUpdates(listener, HandlerFactory.getLooper()))

        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.2304; longitude = 121.4737; accuracy = 8f; time = System.currentTimeMillis()
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, got.size)
        assertEquals(31.2304, got[0].latitude, 1e-6)
    }
}
