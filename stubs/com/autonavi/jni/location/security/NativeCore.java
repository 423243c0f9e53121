// Stand-in for AutoNavi's NativeCore JNI entry points: declared only; its native library is not part of this build, so each call throws UnsatisfiedLinkError, as on a device without the library.
package com.autonavi.jni.location.security;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.gnssrtk.GnssObservation;
import com.amap.location.support.security.gnssrtk.LinkInfo;
import com.amap.location.support.security.gnssrtk.RtkSolM;

import java.util.List;

public final class NativeCore {
    private NativeCore() {
    }

    public static native int init3DMA(String dataRoot);

    public static native int get3DMA(GnssObservation observation, long time, int[] vecSat, double[] vecPsr);

    public static native int get3DMA1(GnssObservation observation, long time, List<AmapSatellite> sats, long gpsTime,
                                      AmapLocation location, long locTime, int[] vecSat, double[] vecPsr);

    public static native void destroy3DMA();

    public static native int cd(int i);

    public static native String gcl(int i, int i2, int i3);

    public static native byte[] xxt(byte[] data, int i);

    public static native String saos(String a, String b, String c);

    public static native String gwl(String a, int b, int c, String d, int f);

    public static native String xxtAos(String a, String b, int c);

    public static native String ce(double d, int a);

    public static native long encMac(String mac);

    public static native int initState();

    public static native int rtknchip(GnssObservation observation, long time, double[] d1, double[] d2, int[] i1,
                                      double[] d3, RtkSolM solution, LinkInfo linkInfo);

    public static native int rtkNativeInit();

    public static native void rtkNativeUnInit();

    public static native int setupRTKnav(String a);

    public static native int initIod(String apiKey, double[] posVec);

    public static native int sendChipGps(long gnssTime, long localTime, double altitude, double longitude, double latitude,
                                         float accuracy, float cn0, float azimuth);

    public static native void sendChipGps(long time, double a, double b, float c, List<String> d);

    public static native void getIod(List<AmapSatellite> sats, long gnssTime, int[] mask, boolean controlScene);

    public static native void inset_iod_2_hmm(long gnssTime, int horizontalSigma, int cn0);

    public static native int sendGnssStatus(List<AmapSatellite> sats, long gnssTime);

    public static native void getIodByRgm(List<AmapGnssMeasurement> measurements, AmapGnssClock clock, long time,
                                          double d, double i, double level, int[] mask, boolean controlScene);

    public static native int getPcd(int i);

    public static native void initPcd(String[] key);
}
