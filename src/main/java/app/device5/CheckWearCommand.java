/*
 * Turns a wear-detection notification into an ECheckWear state and hands it to the listener passed
 * in with the data.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ICheckWearDataListener;
import com.evmero.protocol.model.enums.ECheckWear;

import app.core.BaseOperate;
import app.model.CheckWearData;

public class CheckWearCommand extends BaseOperate {


    @Override
    public void onRawDataListener(byte[] data, IListener listener) {
        super.handler(data);
        // The listener must be an ICheckWearDataListener or the cast throws.
        ICheckWearDataListener checkWearListener = (ICheckWearDataListener) listener;
        CheckWearData checkWearData = new CheckWearData();
        checkWearData.setCheckWearState(parseCheckWearStatus(data));
        checkWearListener.onCheckWearDataChange(checkWearData);
    }

    /**
     * 防脱落状态内容转化
     */
    public final ECheckWear parseCheckWearStatus(byte[] value) {
        // Packets under 20 bytes give UNKONW. Byte 2 selects the operation (1 open, 0 close,
        // anything else read) and byte 1 equal to 1 marks success; e.g. byte 1 of 0 with byte 2 of
        // 1 gives OPEN_FAIL.
        if (value.length < 20) return ECheckWear.UNKONW;
        byte keyByte = value[1];
        byte valueByte = value[2];
        byte unitByte = value[3];

        if (valueByte == 1) {
            if (keyByte == 1) {
                return ECheckWear.OPEN_SUCCESS;
            } else {
                return ECheckWear.OPEN_FAIL;
            }
        } else if (valueByte == 0) {
            if (keyByte == 1) {
                return ECheckWear.CLOSE_SUCCESS;
            } else {
                return ECheckWear.CLOSE_FAIL;
            }

        } else {
            if (keyByte == 1) {
                return ECheckWear.READ_SUCCESS;
            } else {
                return ECheckWear.READ_FAIL;
            }
        }
    }

}
