// Stand-in for the AMap location SDK support layer's INativeAbility (the native security, RTK and IOD engine); the app implements it over NativeCore.
package com.amap.location.support.security;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.gnssrtk.GnssObservation;
import com.amap.location.support.security.gnssrtk.LinkInfo;
import com.amap.location.support.security.gnssrtk.RtkSolM;

import java.util.List;

public interface INativeAbility {
    int init3DMA(String dataRoot);

    int get3DMA(GnssObservation observation, long time, int[] vecSat, double[] vecPsr);

    int get3DMA1(GnssObservation observation, long time, List<AmapSatellite> sats, long gpsTime, AmapLocation location,
                 long locTime, int[] vecSat, double[] vecPsr);

    void destroy3DMA();

    int cd(int i);

    String gcl(int i, int i2, int i3);

    byte[] xxt(byte[] data, int i);

    String saos(String a, String b, String c);

    String gwl(String a, int b, int c, String d, int f);

    String xxtAos(String a, String b, int c);

    String ce(double d, int a);

    long encMac(String mac);

    int initState();

    int rtknchip(GnssObservation observation, long time, double[] d1, double[] d2, int[] i1, double[] d3, RtkSolM solution,
                 LinkInfo linkInfo);

    int rtkNativeInit();

    void rtkNativeUnInit();

    int setupRTKnav(String a);

    int initIod(String apiKey, double[] posVec);

    int sendChipGps(long gnssTime, long localTime, double altitude, double longitude, double latitude, float accuracy,
                    float cn0, float azimuth);

    void sendChipGps(long time, double a, double b, float c, List<String> d);

    void getIod(List<AmapSatellite> sats, long gnssTime, int[] mask);

    void inset_iod_2_hmm(long gnssTime, int horizontalSigma, int cn0);

    int sendGnssStatus(List<AmapSatellite> sats, long gnssTime);

    void getIodByRgm(List<AmapGnssMeasurement> measurements, AmapGnssClock clock, long time, double d, double i,
                     double level, int[] mask);

    int getPcd(int i);

    void initPcd(String[] key);
}
