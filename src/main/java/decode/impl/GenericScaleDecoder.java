/*
 * Parses advertisement packets through BroadcastPacket, reports unit changes to the registered
 * listener, and restarts the advertiser with the session's configured unit on every packet. It
 * then emits a live weight or, for each new steady serial, a full measurement to the callback.
 * Duplicate steady packets are detected per instance through lastSerial and hasLastSerial.
 */
package decode.impl;

import android.content.Context;

import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.decoder.MeasureCallback;

import app.broadcast.BroadcastAdvertiser;
import scale.data.BleConfig;
import scale.data.BroadcastPacket;
import scale.data.DeviceInfo;
import scale.data.ScaleInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.protocol.BaseScaleDecoder;
import scale.settings.ScaleInfoListenerRegistry;
import scale.settings.ScaleSessionRegistry;
import scale.unit.UnitConverter;

import java.util.Calendar;
import java.util.UUID;

public class GenericScaleDecoder extends BaseScaleDecoder implements AdvertiseStatusCallback {

    public int lastSerial;

    /**
     * Tells "no serial yet" apart from a real serial 0, since lastSerial defaults to 0.
     */
    private boolean hasLastSerial;

    public Context context;

    public ScaleInfo scaleInfo;

    public GenericScaleDecoder(Context context, DeviceInfo deviceInfo, UserInfo userInfo, MeasureCallback callback) {
        super(deviceInfo, userInfo, callback);

        this.context = context;

        scaleInfo = new ScaleInfo();
        scaleInfo.setBatteryLevel(deviceInfo.getBatteryLevel());
    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void decodeData(UUID uuid, byte[] bytes) {
        BroadcastPacket broadcastPacket = BroadcastPacket.parse(bytes, 0x79);

        if (broadcastPacket == null) {
            return;
        }

        boolean isStabilized = broadcastPacket.isSteady();

        int unitType = broadcastPacket.getUnitType();

        // The MAC is refreshed on each packet before any listener notification.
        scaleInfo.setMac(deviceInfo.getMac());
        unitCode = broadcastPacket.getUnitCode();
        scaleInfo.setUnitCode(unitCode);

        sampleCount = broadcastPacket.getSampleCount();
        scaleInfo.setSampleCount(sampleCount);

        RealScaleInfoListener listener = ScaleInfoListenerRegistry.getInstance().getListener();

        if (listener != null && scaleInfo != null && scaleInfo.getUnit() != UnitConverter.fromScaleUnit(unitType)) {
            scaleInfo.setUnit(UnitConverter.fromScaleUnit(unitType));
            listener.onScaleInfo(scaleInfo);
        }

        final BleConfig bleConfig = ScaleSessionRegistry.getInstance().getSession();

        // Runs for every parsed packet, steady or not, and uses the unversioned unit conversion.
        BroadcastAdvertiser.instanceWith(this).startAdvertise(context, deviceInfo.getMac(), deviceInfo.getModelId(), UnitConverter.toScaleUnit(bleConfig.getWeightUnit()));

        double weight = broadcastPacket.getWeight();

        if (isStabilized) {
            int newSerial = broadcastPacket.getSerialNumber();
            // Same serial means the stable result was already reported
            if (hasLastSerial && lastSerial == newSerial) {
                return;
            }

            lastSerial = newSerial;
            hasLastSerial = true;

            int imp = broadcastPacket.getResistance();
            int r50 = 0;
            boolean isHeavyMode = false;

            // State 7 is set only when resistance is positive; state 9 always follows the
            // callbacks.
            if (imp > 0) {
                setMeasureState(7);
            }

            ScaleMeasuredBean result = createMeasureResult(createScaleData(weight, Calendar.getInstance().getTime(), imp, r50, isHeavyMode), userInfo);

            callback.getStableWeightData(weight, 0);
            callback.onGetData(result, deviceInfo);

            setMeasureState(9);
        } else {
            // Live weights are never deduplicated.
            callback.onGetRealTimeWeight(weight, 0);
            setMeasureState(6);
        }
    }

    @Override
    public void onStartSuccess() {
    }

    @Override
    public void onStartFailure() {

    }
}
