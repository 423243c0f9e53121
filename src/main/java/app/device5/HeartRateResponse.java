/*
 * Turns a heart-rate frame into a HeartData and reports it to the listener. This happens only
 * while the device features report rate detection as active; otherwise the frame is dropped.
 * onRawDataListener stores the listener, and handler parses the frame and makes the callback.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IHeartDataListener;
import com.evmero.protocol.model.enums.EHeartStatus;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.HeartData;
import app.prefs.DeviceFeatures;

public class HeartRateResponse extends BaseOperate {

    public IHeartDataListener heartListener;

    @Override
    public void onRawDataListener(byte[] raw, IListener receiver) {
        heartListener = (IHeartDataListener) receiver;
        boolean active = DeviceFeatures.getInstance(context).isDetectingRate();
        if (active) handler(raw);
    }

    public final HeartData parseHeart(byte[] frame) {
        HeartData model = new HeartData();
        int[] values = ByteUtils.toIntArray(frame);
        model.setHeartStatus(EHeartStatus.STATE_INIT);

        int bpm = values.length >= 2 ? values[1] : 0;
        model.setData(bpm);

        // A byte 5 of 0 or 2 means the reading is usable, and any other value reports busy. Bytes
        // missing from a short frame count as 0.
        int flags = values.length >= 6 ? values[5] : 0;
        EHeartStatus status;

        if (flags == 0 || flags == 2) {
            if (bpm == 1 || bpm == 2) {
                status = EHeartStatus.STATE_HEART_WEAR_ERROR;
            } else if (30 <= bpm && bpm <= 200) {
                status = EHeartStatus.STATE_HEART_NORMAL;
            } else {
                // A value outside 30..200 that is not 1 or 2, such as 25, keeps STATE_INIT, though
                // the value itself is still set.
                return model;
            }
        } else {
            status = EHeartStatus.STATE_HEART_BUSY;
        }

        model.setHeartStatus(status);
        return model;
    }

    @Override
    public void handler(byte[] bytes) {
        super.handler(bytes);

        HeartData model = parseHeart(bytes);
        heartListener.onDataChange(model);
    }

}
