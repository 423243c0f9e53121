/*
 * Handles automatic ECG reports. handler turns a 20-byte header packet into a frequency and
 * timestamp, and dispatchEcgReport turns 0x88 packets into sample arrays. Both results go to
 * ecgListener, which is assigned from outside and skipped when null.
 */
package app.device5;

import com.evmero.protocol.listener.data.IECGAutoReportListener;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.BytePacketParser;
import app.log2.ValueDecoder;
import app.model.TimeData;

public class EcgAutoReportHandler extends BaseOperate {
    public IECGAutoReportListener ecgListener;


    @Override
    public void handler(byte[] value) {
        super.handler(value);
        if (value.length < 20) return;
        if (ecgListener != null) {
            // Bytes 2 to 8 are the frequency, year, month, day, hour, minute and second.
            int[] ints = ByteUtils.bytesToInts(value);
            int fre = ints[2];
            int year = ints[3];
            int month = ints[4];
            int day = ints[5];
            int hour = ints[6];
            int minit = ints[7];//分钟
            int second = ints[8];//秒
            TimeData timeData = new TimeData(year, month, day, hour, minit, second);
            ecgListener.onECGAutoReport(fre, timeData);
        }
    }

    public int[] bytesToEcgValue(byte[] value) {
        // Samples are 3-byte groups starting at byte 1. A 20-byte packet gives (20-5)/3 = 5
        // samples, taken from bytes 1 to 15.
        int length = (value.length - 5) / 3;
       int[] ecgs = new int[length];
        String[] hexs = ByteUtils.bytesToHexStrings(value);
        for (int i = 0; i < length; i++) {
            int index = i * 3;
            String ecg = hexs[index + 1] + hexs[index + 2] + hexs[index + 3];
            // Both the "020202" pattern and hex FFFFFF come out as Integer.MAX_VALUE; every other
            // value goes through signExtend18.
            if (ecg.equals("020202")) {
                ecgs[i] = Integer.MAX_VALUE;
            } else {
                int ecgx = Integer.valueOf(ecg, 16);
                if (ecgx == 16777215) {
                    ecgs[i] = Integer.MAX_VALUE;
                } else {
                    ecgs[i] = ValueDecoder.instance.signExtend18(ecgx);
                }
            }
        }

       return ecgs;
    }


    /**
     * ECG自动检测数据上报
     */

    public void dispatchEcgReport(byte[] value) {
        BytePacketParser.parse(value);

        if (value[0] == (byte) 0x88) {
            if (ecgListener != null) {
                int[] ecgdata = bytesToEcgValue(value);
                ecgListener.onECGDataReport(ecgdata);
            }
        }
    }
}
