/*
 * Forwards each native-capability call to the static methods of NativeCore and turns a thrown
 * Throwable into a log entry plus a fallback return. The fallback is -1 for init3DMA, initIod, the
 * eight-argument sendChipGps and sendGnssStatus, 0 for other int or long results, null for strings
 * and byte arrays, and nothing for void calls. The IOD group (initIod, eight-argument sendChipGps,
 * getIod, inset_iod_2_hmm, sendGnssStatus, getIodByRgm) runs under the static LOCK, so these calls
 * never overlap across bridge instances. getIod and getIodByRgm also pass a control-scene flag
 * that isControlScene reads lazily from configuration. getPcd and initPcd call NativeCore
 * directly, so their exceptions reach the caller.
 */
package gnss.nativecore;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.INativeAbility;
import com.amap.location.support.security.gnssrtk.GnssObservation;
import com.amap.location.support.security.gnssrtk.LinkInfo;
import com.amap.location.support.security.gnssrtk.RtkSolM;
import com.autonavi.jni.location.security.NativeCore;

import java.util.List;

import location.state.LocationStatus;

import config.ConfigManager;

import org.json.JSONObject;

import app.log.LogHelper;

/**
 * Delegates {@link INativeAbility} calls to {@link NativeCore}.
 *
 * Failures of the native calls are logged and answered with a
 * fallback value instead of being thrown.
 */
public class NativeCoreBridge implements INativeAbility {

    /**
     * Tag passed with every Throwable that the catch blocks in this class log.
     */
    public static final String TAG = "a";
    /** Serializes the IOD related native calls. */
    public static Object LOCK = new Object();

    /**
     * Cached value of the inout.controlscene setting; null until isControlScene reads it, after
     * which the configuration is not read again, even when the value read is the empty string.
     */
    public String controlScene;

    @Override
    public int init3DMA(String dataRoot) {
        // Catching Throwable also covers Error subclasses raised by the native layer, such as
        // UnsatisfiedLinkError, so a failure yields -1 instead of ending the calling thread.
        try {
            return NativeCore.init3DMA(dataRoot);
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return -1;
        }
    }

    @Override
    public int get3DMA(GnssObservation observation, long time, int[] vec_sat, double[] vec_psr) {
        try {
            // The arrays are handed to the native side as they are; on failure 0 is returned and
            // nothing here resets them.
            return NativeCore.get3DMA(observation, time, vec_sat, vec_psr);
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return 0;
        }
    }

    @Override
    public int get3DMA1(GnssObservation observation, long time, List<AmapSatellite> sats, long gpsTime, AmapLocation location, long locTime, int[] vec_sat, double[] vec_psr) {
        try {
            return NativeCore.get3DMA1(observation, time, sats, gpsTime, location, locTime, vec_sat, vec_psr);
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return 0;
        }
    }

    @Override
    public void destroy3DMA() {
        try {
            // Failures are only logged, so callers cannot tell whether native 3DMA state was
            // released.
            NativeCore.destroy3DMA();
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
        }
    }

    @Override
    public int cd(int i) {
        try {
            return NativeCore.cd(i);
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return 0;
        }
    }

    @Override
    public String gcl(int i, int i2, int i3) {
        try {
            // A null return means either that the native call threw or that NativeCore itself
            // returned null; callers cannot tell the two apart.
            return NativeCore.gcl(i, i2, i3);
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return null;
        }
    }

    @Override
    public byte[] xxt(byte[] bArr, int i2) {
        try {
            return NativeCore.xxt(bArr, i2);
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return null;
        }
    }

    @Override
    public String saos(String a, String b, String c) {
        try {
            return NativeCore.saos(a, b, c);
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return null;
        }
    }

    @Override
    public String gwl(String a, int b, int c, String d, int f) {
        try {
            return NativeCore.gwl(a, b, c, d, f);
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return null;
        }
    }

    @Override
    public String xxtAos(String a, String b, int c) {
        try {
            return NativeCore.xxtAos(a, b, c);
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return null;
        }
    }

    @Override
    public String ce(double d, int a) {
        try {
            return NativeCore.ce(d, a);
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return null;
        }
    }

    @Override
    public long encMac(String str) {
        try {
            return NativeCore.encMac(str);
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return 0;
        }
    }


    @Override
    public int initState() {
        try {
            return NativeCore.initState();
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return 0;
        }
    }


    @Override
    public int rtknchip(GnssObservation gnssObservation, long j, double[] dArr, double[] dArr2, int[] iArr, double[] dArr3, RtkSolM rtkSolM21, LinkInfo linkInfo) {
        try {
            // All output holders (arrays, RtkSolM, LinkInfo) pass straight through; on failure 0
            // is returned and they are not cleared here.
            return NativeCore.rtknchip(gnssObservation, j, dArr, dArr2, iArr, dArr3, rtkSolM21, linkInfo);
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return 0;
        }
    }

    @Override
    public int rtkNativeInit() {
        try {
            return NativeCore.rtkNativeInit();
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return 0;
        }
    }

    @Override
    public void rtkNativeUnInit() {
        try {
            NativeCore.rtkNativeUnInit();
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
        }
    }

    @Override
    public int setupRTKnav(String a) {
        try {
            return NativeCore.setupRTKnav(a);
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
            return 0;
        }
    }

    public final boolean isControlScene() {
        // When reached from getIod or getIodByRgm, this runs inside LOCK, so the first
        // configuration read happens while the lock is held.
        try {
            // If the configuration lookup throws, controlScene stays null and the read is retried
            // on the next call; a missing key yields "" through optString.
            if (controlScene == null) {
                controlScene = ConfigManager.getInstance().getJSONObject("inout", new JSONObject()).optString("controlscene", "");
            }

            return LocationStatus.matchesFence(controlScene);
        } catch (Exception e) {
            LogHelper.logError(e);
            return false;
        }
    }

    @Override
    public int initIod(String apiKey, double[] posVec) {
        // Holding LOCK keeps initialization from overlapping getIod, sendGnssStatus and the other
        // IOD calls; -1 marks a thrown failure.
        synchronized(LOCK) {
            try {
                return NativeCore.initIod(apiKey, posVec);
            } catch (Throwable e) {
                LogHelper.errorThrowable(TAG, e);
                return -1;
            }
        }
    }

    @Override
    public int sendChipGps(long gnssTime, long localTime, double altitude, double longitude, double latitude, float accuracy, float cn0, float azimuth) {
        synchronized(LOCK) {
            try {
                return NativeCore.sendChipGps(gnssTime, localTime, altitude, longitude, latitude, accuracy, cn0, azimuth);
            } catch (Throwable e) {
                LogHelper.errorThrowable(TAG, e);
                return -1;
            }
        }
    }
    @Override
    public void sendChipGps(long time, double a, double b, float c, List<String> d){
        // Unlike the eight-argument overload, this one is not taken under LOCK and has no return
        // value, so failures show only in the log.
        try {
            NativeCore.sendChipGps(time, a, b, c, d);
        } catch (Throwable e) {
            LogHelper.errorThrowable(TAG, e);
        }
    }

    @Override
    public void getIod(List<AmapSatellite> sats, long gnssTime, int[] mask) {
        synchronized(LOCK) {
            try {
                // isControlScene is evaluated inside the lock and its result is the last native
                // argument; if the call throws, mask keeps whatever the native side left in it.
                NativeCore.getIod(sats, gnssTime, mask, isControlScene());
            } catch (Throwable e) {
                LogHelper.errorThrowable(TAG, e);
            }
        }
    }

    @Override
    public void inset_iod_2_hmm(long gnssTime, int horizontalSigma, int cn0) {
        synchronized(LOCK) {
            try {
                NativeCore.inset_iod_2_hmm(gnssTime, horizontalSigma, cn0);
            } catch (Throwable e) {
                LogHelper.errorThrowable(TAG, e);
            }
        }
    }

    @Override
    public int sendGnssStatus(List<AmapSatellite> sats, long gnssTime) {
        synchronized(LOCK) {
            try {
                return NativeCore.sendGnssStatus(sats, gnssTime);
            } catch (Throwable e) {
                LogHelper.errorThrowable(TAG, e);
                return -1;
            }
        }
    }

    @Override
    public void getIodByRgm(List<AmapGnssMeasurement> sats, AmapGnssClock clock, long time, double d, double i, double level, int[] mask) {
        synchronized(LOCK) {
            try {
                // Follows the same pattern as getIod, passing raw measurements and a clock in
                // place of satellite status.
                NativeCore.getIodByRgm(sats, clock, time, d, i, level, mask, isControlScene());
            } catch (Throwable e) {
                LogHelper.errorThrowable(TAG, e);
            }
        }
    }

    @Override
    public int getPcd(int i) {
        // There is no try/catch here, so any Throwable from NativeCore, including a link error,
        // reaches the caller.
        return NativeCore.getPcd(i);
    }


    @Override
    public void initPcd(String[] key) {
        // As with getPcd, failures propagate to the caller instead of being logged.
        NativeCore.initPcd(key);
    }
}
