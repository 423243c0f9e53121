/*
 * Decodes a breath packet into BreathData and passes it to the IBreathDataListener on each
 * onRawDataListener call, when that listener is not null.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IBreathDataListener;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.BreathData;

public class BreathCommand extends BaseOperate {

    IBreathDataListener breathListener;

    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        this.breathListener = (IBreathDataListener)listener;
        BreathData da = parseBreath(value);
        if(breathListener != null){
            breathListener.onDataChange(da);
        }
    }

    /**
     * Packets shorter than 5 bytes yield a BreathData with no fields set. Otherwise ints 1–4
     * become function state, device state, progress and value.
     */
    private BreathData parseBreath(byte[] data){
        BreathData breath = new BreathData();
        if (data.length>=5){
            int[] da= ByteUtils.toIntArray(data);
            breath.setFunctionState(da[1]);
            breath.setDeviceState(da[2]);
            breath.setProgressValue(da[3]);
            breath.setValue(da[4]);
        }

        return breath;
    }
}
