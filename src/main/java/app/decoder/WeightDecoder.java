/*
 * Decodes weight scale frames and answers them with acknowledgement commands written through the
 * callback. A type 18 frame supplies a sequence number that the later 19 and 31 commands reuse. A
 * type 16 frame carries a real-time or final weight plus two impedance values, and a type 20 frame
 * is answered with an acknowledgement. A 1.5 s stability timer on the inherited handler turns an
 * unchanged real-time weight into a stable-weight callback and moves the state from 6 to 7. A
 * final frame moves the state to 9 once.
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

public class WeightDecoder extends BaseScaleDecoder implements QNDecoder {
    public QNDecoderCallback decoderCallback;
    /**
     * Holds the sequence byte from the last type 18 frame. It is set only when that frame's
     * delayed task runs and is 0 until then.
     */
    public int sequence;
    /**
     * Makes the step from state 1 to 5 in the type 18 handler happen at most once per decoder.
     */
    public boolean stableDone;
    public double lastWeight;
    /**
     * Fires only when a nonzero weight is stored and the state is still 6. It then moves the state
     * to 7, so the stable weight is reported once until a new real-time frame sets 6 again.
     */
    public Runnable stableCheck=new Runnable() {
        @Override
        public void run() {
            if (lastWeight!=0){
                if (decoderCallback!=null&&measureState==6){
                    setMeasureState(7);
                    decoderCallback.getStableWeightData(lastWeight,0);
                }
            }
        }
    };

    public WeightDecoder(DeviceInfo device, UserInfo user, QNDecoderCallback decoderCallback) {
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
    public void endAutomation() {

    }

    @Override
    public void sendFatAndBmiLevel(UUID serviceUUID, double fatPercentage, int fatLevel, double bmi, int bmiLevel) {

    }
    @Override
    public void decodeData(UUID uuid,byte[] value){
        // decode already filters null arrays; this guard covers direct calls.
        if (value==null){
            return;
        }
            switch (value[0]) {
                // store the sequence number and acknowledge it after a short delay
                case 18:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!stableDone) {
                                int phase =measureState;
                                if (phase==1) {
                                    stableDone=true;
                                    setMeasureState(5);

                                }
                            }

                            // The sequence is read inside the delayed task, so acknowledgements
                            // sent within the 300 ms still carry the previous sequence.
                            sequence=value[2];
                            decoderCallback.onWriteScaleData(uuid, ByteUtils.buildCommand(19,sequence,1));
                        }
                    },300);

                    break;
                case 16:// weight frame
                    double
                            weight=ByteUtils.bytesToDouble(value[3],value[4],0.1);
                    int imped1=ByteUtils.bytesToInt(value[6],value[7]);
                    int imped2=ByteUtils.bytesToInt(value[8],value[9]);
                    byte index=value[2];

                    if (value[5]==0){// real-time weight; report it as stable if it does not change for 1.5 s
                        // Each real-time frame cancels the pending check, so it fires only after
                        // 1.5 s with no new frame. Weights below 5 cancel it without rescheduling.
                        // State 6 (measuring) is what lets stableCheck report.
                        setMeasureState(6);
                        handler.removeCallbacks(stableCheck);
                        if (weight>=5){
                            handler.postDelayed(stableCheck,1500);
                        }
                        this.lastWeight=weight;
                        decoderCallback.onGetRealTimeWeight(weight,0);

                    } else if (value[5]==1){// final weight: acknowledge and report the result once
                        // The acknowledgement goes out for every final frame, even a repeated one
                        // that the state check below does not report.
                        decoderCallback.onWriteScaleData(uuid, ByteUtils.buildCommand(31,sequence, 16));
                        ScaleMeasuredBean measureResult = createMeasureResult(
                                createScaleData(weight, Calendar.getInstance().getTime(),imped1,imped2,imped1>0), user);
                        if (measureState != 9) {
                            setMeasureState(9);
                            decoderCallback.onGetData(measureResult, this.device);
                        }

                    }

                    break;

                case 20:// acknowledge
                    decoderCallback.onWriteScaleData(uuid, ByteUtils.buildCommand(31,sequence, 20));
                    break;

            }
    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void notifyMtuChange(BluetoothGatt gatt, int mtu, int status) {
        MtuChangeHelper.onMtuChanged(this, gatt, mtu, status);
    }
}
