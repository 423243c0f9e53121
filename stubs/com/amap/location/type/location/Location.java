// Stand-in for the AMap location SDK's public Location type: a fix with its position, quality, source and optional attributes.
package com.amap.location.type.location;

import java.util.HashMap;
import java.util.Map;

public class Location {
    protected double latitude;
    protected double longitude;
    protected double altitude;
    protected float accuracy;
    protected float bearing;
    protected float speed;
    protected float bearingAccuracyDegrees;
    protected float speedAccuracyMetersPerSecond;
    protected float verticalAccuracyMeters;
    protected String provider;
    protected int type;
    protected int subType;
    protected long locationUtcTime;
    protected long locationTickTime;
    protected int diagnosisType;
    protected int locType;
    protected int pcdType;
    protected String retype;
    protected String resubtype;
    protected String semantics;
    protected String serverTraceId;
    protected String source;
    protected int iod = -1;
    protected int iodConfidence = -1;
    protected final Map<String, Object> optAttrs = new HashMap<>();

    public Location() {
    }

    public Location(String provider) {
        this.provider = provider;
    }

    public Location(Location other) {
        latitude = other.latitude;
        longitude = other.longitude;
        altitude = other.altitude;
        accuracy = other.accuracy;
        bearing = other.bearing;
        speed = other.speed;
        bearingAccuracyDegrees = other.bearingAccuracyDegrees;
        speedAccuracyMetersPerSecond = other.speedAccuracyMetersPerSecond;
        verticalAccuracyMeters = other.verticalAccuracyMeters;
        provider = other.provider;
        type = other.type;
        subType = other.subType;
        locationUtcTime = other.locationUtcTime;
        locationTickTime = other.locationTickTime;
        diagnosisType = other.diagnosisType;
        locType = other.locType;
        pcdType = other.pcdType;
        retype = other.retype;
        resubtype = other.resubtype;
        semantics = other.semantics;
        serverTraceId = other.serverTraceId;
        source = other.source;
        iod = other.iod;
        iodConfidence = other.iodConfidence;
        optAttrs.putAll(other.optAttrs);
    }

    /** A fix with a position on the globe that is not (0, 0). */
    public boolean isCorrect() {
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180
                && !(latitude == 0 && longitude == 0) && accuracy >= 0;
    }

    /** The distance in metres to other. */
    public float distanceTo(Location other) {
        float[] result = new float[1];
        android.location.Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, result);
        return result[0];
    }

    public void putOptAttr(String key, Object value) {
        optAttrs.put(key, value);
    }

    public boolean has(String key) {
        return optAttrs.containsKey(key);
    }

    public Object getOptAttr(String key) {
        return optAttrs.get(key);
    }

    public int getOptAttrInt(String key, int def) {
        Object v = optAttrs.get(key);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    public double getOptAttrDouble(String key, double def) {
        Object v = optAttrs.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : def;
    }

    public boolean getOptAttrBoolean(String key, boolean def) {
        Object v = optAttrs.get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getBearingAccuracyDegrees() {
        return bearingAccuracyDegrees;
    }

    public void setBearingAccuracyDegrees(float value) {
        bearingAccuracyDegrees = value;
    }

    public float getSpeedAccuracyMetersPerSecond() {
        return speedAccuracyMetersPerSecond;
    }

    public void setSpeedAccuracyMetersPerSecond(float value) {
        speedAccuracyMetersPerSecond = value;
    }

    public float getVerticalAccuracyMeters() {
        return verticalAccuracyMeters;
    }

    public void setVerticalAccuracyMeters(float value) {
        verticalAccuracyMeters = value;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public long getLocationUtcTime() {
        return locationUtcTime;
    }

    public void setLocationUtcTime(long time) {
        locationUtcTime = time;
    }

    /** Elapsed-realtime nanoseconds of the fix. */
    public long getLocationTickTime() {
        return locationTickTime;
    }

    public void setLocationTickTime(long tickNanos) {
        locationTickTime = tickNanos;
    }

    public int getDiagnosisType() {
        return diagnosisType;
    }

    public void setDiagnosisType(int diagnosisType) {
        this.diagnosisType = diagnosisType;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public int getPcdType() {
        return pcdType;
    }

    public void setPcdType(int pcdType) {
        this.pcdType = pcdType;
    }

    public String getRetype() {
        return retype;
    }

    public void setRetype(String retype) {
        this.retype = retype;
    }

    public String getResubtype() {
        return resubtype;
    }

    public void setResubtype(String resubtype) {
        this.resubtype = resubtype;
    }

    public String getSemantics() {
        return semantics;
    }

    public void setSemantics(String semantics) {
        this.semantics = semantics;
    }

    public String getServerTraceId() {
        return serverTraceId;
    }

    public void setServerTraceId(String serverTraceId) {
        this.serverTraceId = serverTraceId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getIod() {
        return iod;
    }

    public void setIod(int iod) {
        this.iod = iod;
    }

    public int getIodConfidence() {
        return iodConfidence;
    }

    public void setIodConfidence(int iodConfidence) {
        this.iodConfidence = iodConfidence;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{provider=" + provider + ", lat=" + latitude + ", lon=" + longitude
                + ", acc=" + accuracy + ", type=" + type + ", subType=" + subType + ", time=" + locationUtcTime + "}";
    }
}
