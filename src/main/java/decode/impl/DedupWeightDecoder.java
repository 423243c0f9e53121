/*
 * Decodes frames of at least 17 bytes into live or stable weights with impedance. decodeData takes
 * impedance from byte 7, unit and steadiness from flag byte 10, and the raw weight from bytes 5–6.
 * It notifies the listener when the unit changes. For steady frames it drops a serial that was
 * already reported for this MAC within the last 10 seconds, using the static
 * BroadcastMeasureManager maps.
 */
package decode.impl;

import android.content.Context;

import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.decoder.MeasureCallback;

import app.broadcast.BroadcastMeasureManager;
import codec.ByteUtils;
import log.tag.BroadcastLog;
import scale.data.DeviceInfo;
import scale.data.ScaleInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.protocol.BaseScaleDecoder;
import scale.settings.ScaleInfoListenerRegistry;
import scale.unit.UnitConverter;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class DedupWeightDecoder extends BaseScaleDecoder {

    public Context context;

    public ScaleInfo scaleInfo;

    public DedupWeightDecoder(Context context, DeviceInfo deviceInfo, UserInfo userInfo, MeasureCallback callback) {
        super(deviceInfo, userInfo, callback);
        this.context = context;

        scaleInfo = new ScaleInfo();
        scaleInfo.setUnit(0);
        scaleInfo.setBatteryLevel(deviceInfo.getBatteryLevel());
    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void decodeData(UUID uuid, byte[] value) {

        if (value == null)
            return;

        if (value.length < 17)
            return;

        // The unsigned byte times 10, so 0x32 (50) gives 500 and the largest value is 2550.
        int impendence = (value[7] & 0xff) * 10;
        // value[10] is kept signed; the shifts and masks below keep only low bits, so sign
        // extension does not matter.
        int port = value[10];
        // Bit 3 of the flag byte is stored as a mode flag of 0 or 1.
        scaleInfo.setModeFlag((value[10] & 0x08) >> 3);

        // Bits 1-2 of the flag byte carry the unit
        int result = (port >> 1) & 0x03;

        // A unit field of 0 becomes 1, so the result is always 1 to 3. Flag 0x05 gives (5 >> 1) &
        // 3 = 2, while flag 0x01 gives 0 and then 1.
        result = (result > 0) ? result : 1;

        RealScaleInfoListener listener = ScaleInfoListenerRegistry
                .getInstance()
                .getListener();

        if (listener != null && scaleInfo != null && scaleInfo.getUnit() != UnitConverter.fromScaleUnit(result)) {
            scaleInfo.setUnit(UnitConverter.fromScaleUnit(result));
            listener.onScaleInfo(scaleInfo);
        }

        boolean isSteady = (port & 0x01) == 0x01;
        double weight = computeScaledDivide(ByteUtils.combineBytes(value[5], value[6]), 100.0);

        // Any nonzero impedance sets state 7, even on a live frame, before state 6 or 9 is set
        // below.
        if (impendence > 0) {
            setMeasureState(7);
        }

        if (isSteady) {
            int r50 = 0;
            boolean isHeart = false;

            int serial = ByteUtils.toUnsigned(value[4]);
            Integer lastSerial = BroadcastMeasureManager.retryCounts.get(deviceInfo.getMac());
            Long lastRecordTime = BroadcastMeasureManager.lastSeenTimes.get(deviceInfo.getMac());

            // With both defaults at -1, the first steady frame for a MAC always passes.
            if (lastSerial == null) {
                lastSerial = -1;
            }

            if (lastRecordTime == null) {
                lastRecordTime = -1L;
            }

            Date date = Calendar.getInstance().getTime();
            // Seconds since the last record; with no record the default of -1 makes this very
            // large. For example, with a last record at 1000 s and the same serial, 1008 s (8) is
            // dropped and 1011 s (11) passes.
            long diffDate = (date.getTime() / 1000) - lastRecordTime;

            // Same serial within 10 seconds is treated as a duplicate packet
            if (lastSerial == serial && diffDate <= 10) {
                return;
            }

            // Both maps are updated before the callbacks, so a duplicate arriving during delivery
            // is still caught.
            BroadcastMeasureManager.retryCounts.put(deviceInfo.getMac(), serial);
            BroadcastMeasureManager.lastSeenTimes.put(deviceInfo.getMac(), date.getTime() / 1000);

            ScaleMeasuredBean result2 = createMeasureResult(createScaleData(weight, date, impendence, r50, isHeart), userInfo);

            BroadcastLog.logVerbose(
                    "isSteady: " + isSteady +
                    " weight: " + weight +
                    " resistanceValue: " + impendence +
                    " unitType: " + result +
                    " serialNumber: " + serial
            );

            callback.getStableWeightData(weight,0);
            callback.onGetData(result2, deviceInfo);

            // Here state 9 is set after the callbacks, not before them.
            setMeasureState(9);
        } else {
            callback.onGetRealTimeWeight(weight, 0);
            setMeasureState(6);

            BroadcastLog.logVerbose(
                    "isSteady: " + isSteady +
                    " weight: " + weight +
                    " unitType: " + result
            );
        }
    }
}
