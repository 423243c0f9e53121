/*
 * Encodes one GNSS track record. buildTrack resets the shared builder, writes the location with
 * its average SNR, then a list of per-satellite entries, and wraps both with the caller's flag in
 * a track table before finishing. Any throwable during the build is logged and null is returned.
 */
package app.location.builder;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.type.gnss.Satellite;

import app.log.LogHelper;
import platform.HandlerFactory;
import schema.LocationData;
import schema.SatelliteEntry;
import schema.SatelliteList;

import java.util.List;

public class TrackBuilder extends BaseBuilder {

    public final int encodeLocation(AmapLocation location) {
        // utc is the fix's own time and time is when it is encoded.
        long time = HandlerFactory.getClock().getCurrentTimeMillis();
        long utc = location.getLocationUtcTime();
        int lon = (int) (location.getLongitude() * 1E6);
        int lat = (int) (location.getLatitude() * 1E6);
        int alt = (int) location.getAltitude();
        int acc = (int) location.getAccuracy();
        int speed = (int) location.getSpeed();
        short bearing = (short) location.getBearing();
        byte numSvs = (byte) location.getOptAttrInt("satelliteCount", 0);
        // Average SNR comes from the location's optional "aveSnr" attribute, defaults to 0 and is
        // narrowed to a short.
        short avgSnr = (short) location.getOptAttrInt("aveSnr", 0);

        return LocationData.encodeWithSnr(builder, utc, time, lon, lat, alt, acc, speed, bearing, numSvs, avgSnr);
    }

    public final int encodeSatellites(List<AmapSatellite> satellites) {
        int size = satellites.size();
        int[] table = new int[size];

        for (int i = 0; i < size; i++) {
            // Each AmapSatellite is read through the Satellite type it is assignable to.
            Satellite gnssSatellite = satellites.get(i);
            byte svid = (byte) gnssSatellite.getSvid();
            // Values are rounded before narrowing, so a C/N0 of 35.6 becomes 36 and an elevation
            // of 42.4 becomes 42. Azimuth is kept as a short because values such as 270 exceed a
            // byte.
            byte cn0 = (byte) Math.round(gnssSatellite.getCn0());
            byte elevation = (byte) Math.round(gnssSatellite.getElevation());
            short azimuth = (short) Math.round(gnssSatellite.getAzimuth());
            byte used = (byte) (gnssSatellite.isUsedInFix() ? 1 : 0);

            table[i] = SatelliteEntry.encode(builder, svid, cn0, elevation, azimuth, used);
        }

        return SatelliteList.encodeSatelliteList(builder, table);
    }

    /**
     * satellites must not be null, since size() is called on it. The resulting exception is caught
     * below, and the result is then null.
     */
    public byte[] buildTrack(AmapLocation location, List<AmapSatellite> satellites, byte flag) {
        byte[] data = null;
        begin();
        try {
            // encode location
            final int locationOffset = encodeLocation(location);

            // encode gnss satellite list
            final int satelliteList = encodeSatellites(satellites);

            int trackOffset = SatelliteList.encodeTrack(builder, locationOffset, satelliteList, flag);

            builder.finish(trackOffset);

            data = builder.sizedByteArray();
        } catch (Throwable e) {
            LogHelper.errorThrowable("trackbld", e);
        }

        return data;
    }

    public TrackBuilder() {
        super(500);
    }

}
