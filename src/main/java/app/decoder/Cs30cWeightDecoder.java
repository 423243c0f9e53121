/*
 * Decodes weight notification frames from a scale into real-time and final weight callbacks, and
 * drives the inherited measurement state as it goes. decode drops null arrays and passes the rest
 * to decodeData. decodeData branches on the first byte (16 or 17) and, for 16, on the second byte.
 * The state moves from 1 to 5 on the first real-time weight and to 9 on the first final weight.
 * State 9 then blocks any later final result, so each measurement is reported once.
 */
package app.decoder;

import android.bluetooth.BluetoothGatt;

import com.dravanex.scale.decoder.ble.QNDecoder;
import com.dravanex.scale.decoder.ble.QNDecoderCallback;

import java.util.Calendar;
import java.util.UUID;

import codec.ByteUtils;
import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.protocol.BaseScaleDecoder;

public class Cs30cWeightDecoder extends BaseScaleDecoder implements QNDecoder {

    public QNDecoderCallback decoderCallback;
    public boolean started;// set once the first real-time weight has moved the state from 1 to 5

    public Cs30cWeightDecoder(DeviceInfo device, UserInfo user, QNDecoderCallback decoderCallback) {
        super(device, user, decoderCallback);
        this.decoderCallback=decoderCallback;

    }

    @Override
    public void decode(UUID uuid, byte[] value) {
        if (value==null){
            return;
        }
        decodeData(uuid,value);

    }
    @Override
    public void sendFatAndBmiLevel(UUID uuid, double fatPercent, int fatLevel, double bmi, int bmiLevel) {

    }
    @Override
    public void notifyMtuChange(BluetoothGatt gatt, int mtu, int status) {
        // Passes MTU changes to MtuChangeHelper together with this decoder.
        MtuChangeHelper.onMtuChanged(this, gatt, mtu, status);
    }
    @Override
    public void endAutomation() {

    }
    @Override
    public void decodeData(UUID uuid, byte[] value) {
        // A null model name gives false here, because equals is called on the literal, so such
        // devices take the case 17 path.
        boolean cs30c="CS30C".equals(device.getModelName());

            switch (value[0]) {
                case 16: {
                    switch (value[1]) {
                        case 0: {// real-time weight
                            // The weight comes from bytes 3 and 4, with the 0.1 factor passed to
                            // ByteUtils.
                            double weight = ByteUtils.bytesToDouble(value[3], value[4], 0.1);

                            // Frames that arrive in any other state leave the state as it is, but
                            // they are still reported below.
                            if (!started&&measureState==1){
                                started=true;
                                setMeasureState(5);
                            }

                            decoderCallback.onGetRealTimeWeight(weight, 0);
                            return;
                        }

                        case 1: {// final weight
                            double weight = ByteUtils.bytesToDouble(value[3], value[4], 0.1);
                            // The result is built before the state check but is delivered only
                            // when the state is not yet 9. Setting 9 before the callback makes a
                            // repeated final frame return early.
                            ScaleMeasuredBean measureResult = createMeasureResult(
                                    createScaleData(weight, Calendar.getInstance().getTime(), 0, 0,
                                            false), user);
                            if(measureState==9)return;
                            setMeasureState(9);
                            decoderCallback.onGetData(measureResult, this.device);
                            return;
                        }
                        default: {
                            return;
                        }
                    }
                }
                case 17: {// final weight frame, ignored for the CS30C model
                    if (cs30c)return;
                    if (value.length > 1) {
                        if(measureState==9)return;
                        double weight = ByteUtils.bytesToDouble(value[3], value[4], 0.1);
                        ScaleMeasuredBean scaleMeasuredBean = createMeasureResult(createScaleData(weight, Calendar.getInstance().getTime(), 0, 0, false), user);
                        if(measureState==9)return;
                        setMeasureState(9);
                        decoderCallback.onGetData(scaleMeasuredBean, this.device);
                        return;
                    }
                    return;
                }
                default:
                    return;
            }

    }

    @Override
    public void doOnDestroy() {

    }


}
