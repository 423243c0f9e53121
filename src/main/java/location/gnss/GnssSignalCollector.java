/*
 * Turns GNSS satellite-status and raw-measurement callbacks into compressed FlatBuffers payloads
 * and reports each one as a stats record. collectMode is read from config at construction and
 * decides registration: 0 unregisters, 2 registers, and 1 follows navigation changes seen by
 * modeListener. Both callbacks run on the handler's looper and call reportSatellites or
 * reportMeasurements. Those methods build nested vectors and tables with the build helpers, then
 * gzip, encode and report the finished buffer. register, unregister and destroy are synchronized
 * and share the registered flag.
 */
package location.gnss;

import app.log.LogHelper;
import com.amap.location.support.app.MessageCenterListener;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.support.util.GZipUtils;
import com.amap.location.type.gnss.Satellite;
import codec.ByteCodec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import platform.HandlerFactory;
import location.state.LocationStatus;
import stats.StatsReporter;
import app.util2.StringUtils;
import config.ConfigManager;
import com.google.flatbuffers.FlatBufferBuilder;
import app.device6.DeviceInfoHolder;
import y1.ChartStyleHelper;
import y1.DeviceBindingHelper;
import y1.GradientHelper;
import y1.LogUtils;
import y1.MeasurementList;
import y1.SatelliteEntry;

/**
 * Gnss信号收集器
 * 收集卫星状态和GNSS测量数据上报
 */
public class GnssSignalCollector {
    /**
     * For 1 or any value other than 0 and 2, setCollectMode leaves registration as it is; only
     * mode 1 responds to modeListener.
     */
    public int collectMode;
    public AmapHandler handler;
    public MessageCenterListener modeListener;
    public AmapGnssMeasurementListener measurementListener;
    public AmapSatelliteStatusListener satelliteListener;
    /**
     * Guards against registering or unregistering the same callbacks twice.
     */
    public boolean registered = false;
    /**
     * Counts satellite reports whose encoded payload was non-empty; measurementCount does the same
     * for measurement reports.
     */
    public int satelliteCount;
    public int measurementCount;

    public GnssSignalCollector(AmapLooper looper) {
        this.modeListener = new MessageCenterListener() {
            @Override
            public void onChange(int what) {
                // Only change code 4, the action this listener returns from getAction, is handled.
                // In mode 1 it registers while navigation is enabled and unregisters otherwise;
                // modes 0 and 2 ignore these changes.
                switch (what) {
                    case 4:
                        if (LocationStatus.isNaviEnabled()) {
                            if (collectMode == 1) register();
                        } else if (collectMode == 1) {
                            unregister();
                        }
                        break;
                }
            }

            @Override
            public long getAction() {
                return 4;
            }
        };

        this.measurementListener = new AmapGnssMeasurementListener() {
            @Override
            public void onGnssMeasurementsReceived(List<AmapGnssMeasurement> list, AmapGnssClock clock) {
                reportMeasurements(list, clock);
            }

            @Override
            public void onStatusChanged(int status) {
            }
        };

        this.satelliteListener = new AmapSatelliteStatusListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onFirstFix(int ttffMillis) {
            }

            @Override
            public void onSatelliteChanged(int event, float cn0DbHz, List<AmapSatellite> list) {
                // Null or empty lists are dropped here, so no report is built for them.
                if (list != null && list.size() > 0) {
                    reportSatellites(list);
                }
            }
        };

        // Created before setCollectMode because register needs this handler's looper.
        this.handler = HandlerFactory.getHandlerProvider().createHandler(looper, null);
        setCollectMode(ConfigManager.getInstance().getInt("gnss_signal_collect_mode", 0));
        // Added after the mode is set, so the first navigation change is judged against the
        // configured mode.
        LocationStatus.addListener(this.modeListener);
    }

    /**
     * Mode 1 changes nothing here and waits for the next navigation change from modeListener.
     */
    public final void setCollectMode(int mode) {
        this.collectMode = mode;
        if (mode == 0) {
            unregister();
        } else if (mode == 2) {
            register();
        }
    }

    public final void reportSatellites(List<AmapSatellite> satellites) {
        try {
            FlatBufferBuilder builder = new FlatBufferBuilder();
            // FlatBuffers needs nested objects finished before a table starts, so the satellite
            // vector is built before ChartStyleHelper.start.
            int satelliteData = this.buildSatellites(builder, satellites);
            ChartStyleHelper.start(builder);
            ChartStyleHelper.addTime(builder, HandlerFactory.getClock().getCurrentTimeMillis());
            ChartStyleHelper.addElapsedRealtime(builder, HandlerFactory.getClock().getElapsedRealtime());
            // When buildSatellites returns -1 (null, all-null or failed input), the field is left
            // out but both timestamps are still written.
            if (satelliteData > 0) {
                ChartStyleHelper.addSatellites(builder, satelliteData);
            }
            builder.finish(ChartStyleHelper.end(builder));
            // The finished bytes are gzipped and then encoded with ByteCodec; only a non-empty
            // result is counted and reported.
            String result = ByteCodec.encode(GZipUtils.a(builder.sizedByteArray()), 2);
            if (!StringUtils.isEmpty(result)) {
                ++this.satelliteCount;
                StatsReporter.report(100712, result.getBytes());
            }
        } catch (Exception e) {
            // Any failure while building or encoding drops this report after logging; nothing is
            // retried.
            LogHelper.errorThrowable("GnssSignalCollector", e);
        }
    }

    public final void reportMeasurements(List<AmapGnssMeasurement> measurements, AmapGnssClock clock) {
        try {
            FlatBufferBuilder builder = new FlatBufferBuilder();
            int measurementData = this.buildMeasurements(builder, measurements);
            // Both nested objects are built before LogUtils.start, for the same FlatBuffers
            // ordering reason as the satellite report.
            int clockData = this.buildClock(builder, clock);
            LogUtils.start(builder);
            LogUtils.addTime(builder, HandlerFactory.getClock().getCurrentTimeMillis());
            LogUtils.addElapsedRealtime(builder, HandlerFactory.getClock().getElapsedRealtime());
            if (measurementData > 0) {
                LogUtils.addMeasurements(builder, measurementData);
            }
            // Either part may be missing: a null clock or an all-null measurement list still
            // yields a report holding only the two timestamps.
            if (clockData > 0) {
                LogUtils.addClock(builder, clockData);
            }
            builder.finish(LogUtils.end(builder));
            String result = ByteCodec.encode(GZipUtils.a(builder.sizedByteArray()), 2);
            if (!StringUtils.isEmpty(result)) {
                ++this.measurementCount;
                StatsReporter.report(100713, result.getBytes());
            }
        } catch (Exception e) {
            LogHelper.errorThrowable("GnssSignalCollector", e);
        }
    }

    /**
     * Returns the vector offset, or -1 for a null list, a list of only nulls, or a build error.
     * Nulls are filtered first so the id array size matches the number of entries written.
     */
    public final int buildMeasurements(FlatBufferBuilder builder, List<AmapGnssMeasurement> measurements) {
        if (measurements == null) {
            return -1;
        }
        try {
            List validMeasurements = new ArrayList();
            Iterator<AmapGnssMeasurement> iterator = measurements.iterator();
            while (iterator.hasNext()) {
                AmapGnssMeasurement measurement = iterator.next();
                if (measurement != null) {
                    validMeasurements.add(measurement);
                }
            }
            int count = validMeasurements.size();
            if (count == 0) {
                return -1;
            }
            int[] idArray = new int[count];
            for (int i = 0; i < count; ++i) {
                AmapGnssMeasurement measurement = (AmapGnssMeasurement) validMeasurements.get(i);
                // A new "null" string is created for each entry, before that entry's table starts,
                // because FlatBuffers cannot create strings inside an open table.
                int nullOffset = builder.createString("null");
                int state = measurement.accumulatedDeltaRangeState;
                double accumulatedDeltaRangeMeters = measurement.accumulatedDeltaRangeMeters;
                double accumulatedDeltaRangeUncertaintyMeters = measurement.accumulatedDeltaRangeUncertaintyMeters;
                double automaticGainControlLevelDb = measurement.automaticGainControlLevelDb;
                // Values equal to Double.MAX_VALUE, Long.MAX_VALUE for cycles, or -1 for the
                // carrier frequency are written as -9999. For example, an AGC level of
                // Double.MAX_VALUE becomes -9999.0, while 35.5 passes unchanged.
                if (automaticGainControlLevelDb == Double.MAX_VALUE) {
                    automaticGainControlLevelDb = -9999.0;
                }
                float carrierFrequencyHz = measurement.carrierFrequencyHz;
                if (carrierFrequencyHz == -1.0F) {
                    carrierFrequencyHz = -9999.0F;
                }
                long carrierCycles = measurement.carrierCycles;
                if (carrierCycles == Long.MAX_VALUE) {
                    carrierCycles = -9999;
                }
                double carrierPhase = measurement.carrierPhase;
                if (carrierPhase == Double.MAX_VALUE) {
                    carrierPhase = -9999.0;
                }
                double carrierPhaseUncertainty = measurement.carrierPhaseUncertainty;
                if (carrierPhaseUncertainty == Double.MAX_VALUE) {
                    carrierPhaseUncertainty = -9999.0;
                }
                // The following fields are copied without substitution, apart from snr below.
                double cn0DbHz = measurement.cn0DbHz;
                int constellationType = measurement.constellationType;
                int multipathIndicator = measurement.multipathIndicator;
                double pseudorangeRateMetersPerSecond = measurement.pseudorangeRateMetersPerSecond;
                double pseudorangeRateUncertaintyMetersPerSecond = measurement.pseudorangeRateUncertaintyMetersPerSecond;
                long receivedSvTimeNanos = measurement.receivedSvTimeNanos;
                double snr = measurement.snrInDb;
                if (snr == Double.MAX_VALUE) {
                    snr = -9999.0;
                }
                // Offsets are stored in input order, so index i of the vector matches the i-th
                // non-null measurement.
                idArray[i] = GradientHelper.create(builder, state, accumulatedDeltaRangeMeters, accumulatedDeltaRangeUncertaintyMeters, automaticGainControlLevelDb, carrierFrequencyHz, carrierCycles, carrierPhase, carrierPhaseUncertainty, cn0DbHz, nullOffset, constellationType, multipathIndicator, pseudorangeRateMetersPerSecond, pseudorangeRateUncertaintyMetersPerSecond, receivedSvTimeNanos, measurement.receivedSvTimeUncertaintyNanos, snr, measurement.state, measurement.svid, measurement.timeOffsetNanos);
            }
            return MeasurementList.createVector(builder, idArray);
        } catch (Exception e) {
            LogHelper.errorThrowable("GnssSignalCollector", e);
            return -1;
        }
    }

    /**
     * Returns the clock table offset, or -1 for a null clock or a build error. Fields equal to
     * Double.MAX_VALUE, Long.MAX_VALUE or -1 (depending on the field) are written as -9999.
     */
    public final int buildClock(FlatBufferBuilder builder, AmapGnssClock clock) {
        if (clock == null) {
            return -1;
        }
        try {
            double biasNanos = clock.biasNanos;
            if (biasNanos == Double.MAX_VALUE) {
                biasNanos = -9999.0;
            }
            double biasUncertaintyNanos = clock.biasUncertaintyNanos;
            if (biasUncertaintyNanos == -1.0) {
                biasUncertaintyNanos = -9999.0;
            }
            double driftNanosPerSecond = clock.driftNanosPerSecond;
            if (driftNanosPerSecond == Double.MAX_VALUE) {
                driftNanosPerSecond = -9999.0;
            }
            double driftUncertaintyNanosPerSecond = clock.driftUncertaintyNanosPerSecond;
            if (driftUncertaintyNanosPerSecond == -1.0) {
                driftUncertaintyNanosPerSecond = -9999.0;
            }
            long fullBiasNanos = clock.fullBiasNanos;
            if (fullBiasNanos == Long.MAX_VALUE) {
                fullBiasNanos = -9999;
            }
            // hardwareClockDiscontinuityCount and timeNanos are written as they arrive.
            int hardwareClockDiscontinuityCount = clock.hardwareClockDiscontinuityCount;
            int leapSecond = clock.leapSecond;
            if (leapSecond == -1) {
                leapSecond = -9999;
            }
            long timeNanos = clock.timeNanos;
            double timeUncertaintyNanos = clock.timeUncertaintyNanos;
            if (timeUncertaintyNanos == -1.0) {
                timeUncertaintyNanos = -9999.0;
            }
            // Both elapsed-realtime fields default to -9999; they are read only at system level 29
            // or above and only when the clock reports having them.
            long elapsedRealtimeNanos = -9999L;
            if (DeviceInfoHolder.getSystemVersionInt() >= 29 && clock.hasElapsedRealtimeNanos()) {
                elapsedRealtimeNanos = clock.elapsedRealtimeNanos;
            }
            double elapsedRealtimeUncertaintyNanos = -9999.0;
            if (DeviceInfoHolder.getSystemVersionInt() >= 29 && clock.hasElapsedRealtimeUncertaintyNanos()) {
                elapsedRealtimeUncertaintyNanos = clock.elapsedRealtimeUncertaintyNanos;
            }
            return DeviceBindingHelper.create(builder, biasNanos, biasUncertaintyNanos, driftNanosPerSecond, driftUncertaintyNanosPerSecond, fullBiasNanos, hardwareClockDiscontinuityCount, leapSecond, timeNanos, timeUncertaintyNanos, elapsedRealtimeNanos, elapsedRealtimeUncertaintyNanos);
        } catch (Exception e) {
            LogHelper.errorThrowable("GnssSignalCollector", e);
            return -1;
        }
    }

    /**
     * Returns the satellite vector offset, or -1 for null, all-null or failing input; the three
     * booleans are stored as the bytes 1 or 0.
     */
    public final int buildSatellites(FlatBufferBuilder builder, List<AmapSatellite> satellites) {
        if (satellites == null) {
            return -1;
        }
        try {
            List validSatellites = new ArrayList();
            Iterator<AmapSatellite> iterator = satellites.iterator();
            while (iterator.hasNext()) {
                AmapSatellite satellite = iterator.next();
                if (satellite != null) {
                    validSatellites.add(satellite);
                }
            }
            if (validSatellites.size() == 0) {
                return -1;
            }
            int[] satelliteIds = new int[validSatellites.size()];
            for (int i = 0; i < validSatellites.size(); ++i) {
                Satellite satellite = (AmapSatellite) validSatellites.get(i);
                satelliteIds[i] = SatelliteEntry.create(builder, (byte) (satellite.isUsedInFix() ? 1 : 0), satellite.getSvid(), satellite.getCn0(), satellite.getElevation(), satellite.getAzimuth(), satellite.getSystemType(), (byte) (satellite.isHasEphemeris() ? 1 : 0), (byte) (satellite.isHasAlmanac() ? 1 : 0), satellite.getCarrierFrequencyHz());
            }
            return ChartStyleHelper.createSatellitesVector(builder, satelliteIds);
        } catch (Exception e) {
            LogHelper.errorThrowable("GnssSignalCollector", e);
            return -1;
        }
    }

    /**
     * Satellite status is always registered, and measurements only at system level 26 or above,
     * both on the handler's looper. registered is set after the attempt whether or not it threw,
     * so later calls skip registering until unregister runs.
     */
    public synchronized void register() {
        if (!this.registered) {
            try {
                HandlerFactory.getSignalProvider().getGnss().registerSatelliteStatusCallback(this.satelliteListener, this.handler.getLooper());
                if (DeviceInfoHolder.getSystemVersionInt() >= 26) {
                    HandlerFactory.getSignalProvider().getGnss().registerGnssMeasurementsCallback(this.measurementListener, this.handler.getLooper());
                }
            } catch (Exception e) {
                LogHelper.errorThrowable("GnssSignalCollector", e);
            }
        }
        this.registered = true;
    }

    /**
     * Mirrors register with the same level check; registered is cleared even if removal threw.
     */
    public synchronized void unregister() {
        if (this.registered) {
            try {
                HandlerFactory.getSignalProvider().getGnss().unregisterSatelliteStatusCallback(this.satelliteListener);
                if (DeviceInfoHolder.getSystemVersionInt() >= 26) {
                    HandlerFactory.getSignalProvider().getGnss().unregisterGnssMeasurementsCallback(this.measurementListener);
                }
            } catch (Exception e) {
                LogHelper.errorThrowable("GnssSignalCollector", e);
            }
        }
        this.registered = false;
    }

    /**
     * Unregisters first, then detaches modeListener, so no later navigation change can register
     * the callbacks again.
     */
    public synchronized void destroy() {
        this.unregister();
        LocationStatus.removeListener(this.modeListener);
    }
}
