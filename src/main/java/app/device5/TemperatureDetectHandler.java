/*
 * Parses a temperature-detection packet into a TemperatureDetectData and passes it to an
 * ITemptureDetectDataListener.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ITemptureDetectDataListener;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.ValueFormatter;
import app.model.TemperatureDetectData;

public class TemperatureDetectHandler extends BaseOperate {
    public ITemptureDetectDataListener listener;

    @Override
    public void onRawDataListener(byte[] value, IListener notify) {
        listener = (ITemptureDetectDataListener) notify;
        // Parsing runs even when no listener is set; only the callback is skipped.
        TemperatureDetectData tempData = parseTemperature(value);


        if (listener != null) {
            listener.onDataChange(tempData);
        }
    }

    public TemperatureDetectData parseTemperature(byte[] data) {
        String[] sdata = ByteUtils.toHexStrings(data);
        int[] v11 = ByteUtils.toIntArray(data);
        // Bytes 2, 3 and 4 are the protocol type, current point number and total point number.
        int protocolType = v11[2];
        int currentPointNum = v11[3];
        int totalPointNum = v11[4];
        // Each temperature is the hex text of the higher byte then the lower, read in base 16 and
        // divided by 10: bytes 5 = 6D and 6 = 01 give 0x016D = 365, or 36.5.
        String s1 = sdata[6] + sdata[5];
        String s2 = sdata[8] + sdata[7];
        float floatC1 = Integer.valueOf(s1, 16) * 1f / 10;
        float floatC2 = Integer.valueOf(s2, 16) * 1f / 10;
        // Each float is turned into text and rounded to one decimal place by ValueFormatter.
        float floatC11 = ValueFormatter.toFloatWithScale(floatC1 + "", 1);
        float floatC22 = ValueFormatter.toFloatWithScale(floatC2 + "", 1);
        return new TemperatureDetectData(protocolType, currentPointNum, totalPointNum, floatC11, floatC22);
    }
}
