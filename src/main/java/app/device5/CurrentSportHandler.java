/*
 * Turns a raw sport frame from the device into a SportData with steps, calories, distance and
 * three-axis motion, and passes it to the sport listener. onRawDataListener keeps the listener and
 * then calls handler, which runs the base handling, parses the frame and notifies that listener,
 * so the listener must already be set whenever handler runs.
 */
package app.device5;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.WeightFormula;
import app.model.SportData;
import app.prefs.DeviceFeatures;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ISportDataListener;

public class CurrentSportHandler extends BaseOperate {
    public ISportDataListener sportListener;

    @Override
    public void onRawDataListener(byte[] rawData, IListener listener) {
        this.sportListener = (ISportDataListener) listener;
        this.handler(rawData);
    }

    public final SportData parseSportData(byte[] arr) {
        SportData sportData = new SportData();
        String[] data = ByteUtils.toHexStrings(arr);
        int sport = 0;
        // The step count is read only when the frame has more than six bytes and byte 5 is 0x00;
        // otherwise it stays 0, and calories and distance are then derived from 0 steps.
        if (data.length > 6 && data[5].equals("00")) {
            sport = this.parseSportValue(arr);
        }
        int personHeight = DeviceFeatures.getInstance(this.context).getPersonHeight();
        boolean newStep = DeviceFeatures.getInstance(this.context).hasCalcStepNew();
        double kal = WeightFormula.scaledByMode(sport, personHeight, 3, newStep);
        double meter = WeightFormula.defaultScaled(sport, personHeight);
        sportData.setStep(sport);
        sportData.setKcal(kal);
        sportData.setDistance(meter);
        // The calculation type records which step formula the device setting selected: 1 for the
        // new one, 0 otherwise.
        if (newStep) {
            sportData.setCalcType(1);
        } else {
            sportData.setCalcType(0);
        }
        // Each axis is a signed 16-bit value with its low byte at index 6, 7 or 8 and its high
        // byte at 11, 12 or 13, so the frame is read up to index 13.
        sportData.setTriaxialX((short) ((arr[6] & 0xFF) | (arr[11] << 8)));
        sportData.setTriaxialY((short) ((arr[7] & 0xFF) | (arr[12] << 8)));
        sportData.setTriaxialZ((short) ((arr[8] & 0xFF) | (arr[13] << 8)));
        return sportData;
    }

    public final int parseSportValue(byte[] arr) {
        if(arr.length <= 4) {
            return 0;
        }
        String[] data = ByteUtils.toHexStrings(arr);
        // Bytes 1 to 4 are joined high byte first, so 00 00 27 10 gives "00002710", which is 10000
        // steps.
        String sportHex = data[1] + data[2] + data[3] + data[4];

        if(sportHex.equals("FFFFFFFF")) {
            sportHex = "0";
        }

        return Integer.valueOf(sportHex, 16);
    }

    @Override
    public void handler(byte[] data) {
        super.handler(data);
        SportData sportData = this.parseSportData(data);
        this.sportListener.onSportDataChange(sportData);
    }
}
