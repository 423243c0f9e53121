/*
 * Decodes scale readings from the first manufacturer-data block of a scan result; decodeData
 * ignores characteristic data. A 21-byte block holds a status byte at 11, a precision code at 12,
 * a 32-bit big-endian raw weight at 13–16 and two 16-bit values at 17–18 and 19–20. A steady
 * reading is reported only while the state is not 9, so it goes out once until a live reading sets
 * state 6 again.
 */
package decode.impl;

import android.content.Context;

import com.dravanex.scale.decoder.MeasureCallback;

import ble.scan.ScanDevice;
import codec.ByteUtils;
import log.tag.BroadcastLog;
import scale.data.DeviceInfo;
import scale.data.ScaleInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.protocol.BaseScaleDecoder;

import java.util.Calendar;
import java.util.UUID;

public class ISenseDecoder extends BaseScaleDecoder {

    public final Context context;

    public final ScaleInfo scaleInfo;

    public ISenseDecoder(Context context,
                         DeviceInfo deviceInfo, UserInfo userInfo, MeasureCallback callback) {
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
    public void decodeData(UUID uuid, byte[] bytes) {

    }

    @Override
    public void decodeBroadcastData(ScanDevice scanDevice) {

        byte[] data = scanDevice.getFirstManufacturerData();

        BroadcastLog.logVerbose(System.identityHashCode(this) + " iSense \u6536\u5230 " + ByteUtils.bytesToHex(data));

        // Null or any length other than 21 is dropped after the log line.
        if (data == null || data.length != 21) {
            return;
        }

        boolean isSteady = false;

        // Two status values mark the reading as steady.
        if (data[11] == -86 || data[11] == -69) {
            isSteady = true;
        }

        // Byte 12 selects the weight precision
        double weightUnit = -1.0D;
        if (data[12] == 0) {
            weightUnit = 1D;
        } else if (data[12] == 1) {
            weightUnit = 0.1D;
        } else if (data[12] == 2) {
            weightUnit = 0.01D;
        }

        // Codes other than 0, 1 and 2 leave -1, and the packet is dropped.
        if (weightUnit < 0) {
            BroadcastLog.logVerbose("iSense \u975e\u6cd5\u7684\u7cbe\u5ea6\u503c");
            return;
        }

        // Big-endian: bytes 00 00 1C 2F give 7215, which becomes 72.15 with precision code 2.
        double weight = (ByteUtils.toUnsigned(data[13]) << 24)
                + (ByteUtils.toUnsigned(data[14]) << 16)
                + (ByteUtils.toUnsigned(data[15]) << 8)
                + ByteUtils.toUnsigned(data[16]);

        weight = weight * weightUnit;

        boolean isHeartRab = false;
        // For these status values, bytes 17–20 are not read and both values stay 0; -69 also
        // counts as steady.
        if (data[11] == -80 || data[11] == -69) {
            isHeartRab = true;
        }

        int impedance = 0;
        int heartRab = 0;
        if (!isHeartRab) {
            impedance = ByteUtils.toUnsignedShort(data[17], data[18]);
            heartRab = ByteUtils.toUnsignedShort(data[19], data[20]);
        }


        if (isSteady) {
            // Keeps one steady period from being reported more than once.
            if (measureState == 9) {
                return;
            }

            setMeasureState(9);
            BroadcastLog.logVerbose(System.identityHashCode(this) + " iSense \u6d4b\u91cf\u5b8c\u6210\u6570\u636e " + weight + " \u963b\u6297 " + impedance + " \u963b\u503c " + heartRab);
            // The flag argument is true only when impedance is positive.
            ScaleMeasuredBean result = createMeasureResult(createScaleData(weight, Calendar.getInstance().getTime(), impedance, 0, impedance > 0), userInfo);

            callback.getStableWeightData(weight, 0);
            callback.onGetData(result, deviceInfo);
        } else {
            // Setting state 6 clears the guard, so the next steady reading is reported again.
            setMeasureState(6);
            BroadcastLog.logVerbose(System.identityHashCode(this) + " iSense \u5b9e\u65f6\u6570\u636e " + weight);

            callback.onGetRealTimeWeight(weight, 0);
        }
    }

}
