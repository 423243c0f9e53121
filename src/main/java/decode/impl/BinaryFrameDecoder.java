/*
 * Decodes fixed-layout scale frames of at least 17 bytes into live or stable weight readings.
 * decodeData reads flag byte 10 to choose steadiness, scale factor and unit type, and scales the
 * 16-bit value in bytes 4–5 to get the weight. It pushes any unit change to the registered
 * listener, then either reports a live weight or, for a steady frame with a new serial, builds a
 * full measurement and hands it to the callback. Serials are kept per device MAC in the static
 * BroadcastMeasureManager.retryCounts map, so a repeat is dropped even when it reaches a different
 * decoder instance.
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
import java.util.Random;
import java.util.UUID;

public class BinaryFrameDecoder extends BaseScaleDecoder {

    public final Context context;

    public final ScaleInfo scaleInfo;

    public BinaryFrameDecoder(Context context, DeviceInfo deviceInfo, UserInfo userInfo, MeasureCallback callback) {
        super(deviceInfo, userInfo, callback);

        this.context = context;

        // Unit starts at 0, so the first frame notifies the listener unless its decoded unit also
        // maps to 0.
        scaleInfo = new ScaleInfo();
        scaleInfo.setUnit(0);
        scaleInfo.setBatteryLevel(deviceInfo.getBatteryLevel());
    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void decodeData(UUID uuid, byte[] value) {
        double weight;
        if (value == null)
            return;

        // Shorter frames are dropped silently, with no callback and no state change.
        if (value.length < 17)
            return;

        boolean isSteady;
        // Bit 0 decides steadiness, bits 1 and 2 the scale factor, and bits 3 and 4 the unit type
        // and how the weight is derived.
        byte flag = value[10];
        int standardMinus = ByteUtils.getBit(flag, 1);
        int decimal = ByteUtils.getBit(flag, 2);
        int highWeight = ByteUtils.getBit(flag, 3);
        int pound = ByteUtils.getBit(flag, 4);
        // 0.1 stays in force when bits 1 and 2 are both clear or both set; bit 1 alone gives 1 and
        // bit 2 alone gives 0.01, so a raw 1234 with only bit 2 set becomes 12.34.
        double scale = 0.1;
        int unitType = 1;

        if (decimal == 0 && standardMinus == 1) {
            scale = 1;
        } else if (decimal == 1 && standardMinus == 0) {
            scale = 0.01;
        }

        // With bit 4 clear and bit 3 set, the scaled value is halved and the unit type is 3, so a
        // raw 1000 at 0.1 gives 50.0. With both bits set, the weight is forced to 0 and the unit
        // type stays 1. With bit 4 set alone, the unit type is 2.
        if (pound == 0) {
            if (highWeight == 1) {
                weight = (ByteUtils.toUnsignedShort(value[4], value[5]) * scale) / 2;
                unitType = 3;
            } else {
                weight = ByteUtils.toUnsignedShort(value[4], value[5]) * scale;
            }
        } else {
            if (highWeight == 1) {
                unitType = 1;
                weight = 0;
            } else {
                weight = ByteUtils.toUnsignedShort(value[4], value[5]) * scale;
                unitType = 2;
            }
        }

        isSteady = ByteUtils.getBit(flag, 0) == 1;

        RealScaleInfoListener listener = ScaleInfoListenerRegistry
                .getInstance()
                .getListener();

        // The listener hears only real changes, and scaleInfo is updated first so the callback
        // sees the new unit.
        if (listener != null && scaleInfo != null && scaleInfo.getUnit() != UnitConverter.fromScaleUnit(unitType)) {
            scaleInfo.setUnit(UnitConverter.fromScaleUnit(unitType));
            listener.onScaleInfo(scaleInfo);
        }

        // Masking with 0xFF stops a negative byte from widening to 32 bits, and padding gives 8
        // digits, so flag 0x05 logs as 00000101; the text is only used in log lines.
        String binaryString = Integer.toBinaryString(flag & 0xFF);
        String binaryResult = String.format("%8s", binaryString).replace(' ', '0');

        // The serial is read as an unsigned value from 0 to 255.
        int serialNumber = ByteUtils.toUnsigned(value[3]);

        if (isSteady) {
            // Drop packets whose serial was already handled for this device
            Integer lastSerial = BroadcastMeasureManager.retryCounts.get(deviceInfo.getMac());
            // -1 can never equal an unsigned serial, so the first steady frame for a MAC always
            // gets through.
            if (lastSerial == null) {
                lastSerial = -1;
            }

            if (lastSerial == serialNumber) {
                return;
            }

            // The serial is stored before the callbacks run, so a later steady frame reports again
            // only if its serial differs.
            BroadcastMeasureManager.retryCounts.put(deviceInfo.getMac(), serialNumber);
            int targetR;
            // Stays 0 and is passed as the fourth argument to createScaleData.
            int impendence = 0;
            boolean isHeavyMode;

            // Any nonzero value in bytes 6–7 sets heavy mode.
            if (ByteUtils.toUnsignedShort(value[6], (value[7])) > 0) {
                isHeavyMode = true;
                // Resistance is simulated with a random value between 480 and 520
                targetR = new Random().nextInt(41) + 480;
            } else {
                isHeavyMode = false;
                targetR = 0;
            }

            ScaleMeasuredBean result = createMeasureResult(createScaleData(weight, Calendar.getInstance().getTime(), targetR, impendence, isHeavyMode), userInfo);

            BroadcastLog.logVerbose("   \u6d88\u606f\u4f53: " + ByteUtils.byteToHex(flag) + " \u4e8c\u8fdb\u5236: " + binaryResult);
            BroadcastLog.logVerbose("   kg weight: " + weight + " \u79e4\u9762\u5355\u4f4d: " + unitType + " \u79e4\u9762\u7cbe\u5ea6: " + scale);
            BroadcastLog.logVerbose("   isSteady: " + isSteady + " calcResistance: " + targetR + " serialNumber: " + serialNumber);

            // State 9 is set before the stable weight and the full result are delivered.
            setMeasureState(9);

            callback.getStableWeightData(weight, 0);
            callback.onGetData(result, deviceInfo);
        } else {
            // The live weight is delivered before state 6 is set.
            callback.onGetRealTimeWeight(weight, 0);
            setMeasureState(6);

            BroadcastLog.logVerbose("   \u6d88\u606f\u4f53: " + ByteUtils.byteToHex(flag) + " \u4e8c\u8fdb\u5236: " + binaryResult);
            BroadcastLog.logVerbose("   kg weight: " + weight + " \u79e4\u9762\u5355\u4f4d: " + unitType + " \u79e4\u9762\u7cbe\u5ea6: " + scale);
            BroadcastLog.logVerbose("   isSteady: " + isSteady + " serialNumber: " + serialNumber);
        }
    }
}
