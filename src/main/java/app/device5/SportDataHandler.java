/*
 * Decodes a step, distance and calorie frame from the device and passes the result to the
 * listener. Each value is a 4-byte little-endian field rebuilt from hex strings. Steps come from
 * bytes 2–5, distance from bytes 6–9 divided by 1000 and rounded to 3 places, and calories from
 * bytes 10–13 divided by 10 and rounded to 1 place. A frame under 20 bytes yields an empty
 * SportData.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ISportDataListener;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.WeightFormula;
import app.model.SportData;

/**
 * 运动数据处理
 */
public class SportDataHandler extends BaseOperate {

    public ISportDataListener sportListener;

    @Override
    public void onRawDataListener(byte[] rawData, IListener listener) {
        sportListener = (ISportDataListener) listener;
        handler(rawData);
    }

    /**
     * "FFFFFFFF" is mapped to 0. Integer.valueOf with radix 16 would throw NumberFormatException
     * for it, because it exceeds the int range.
     */
    public final int parseHexValue(String s) {
        if (s.equals("FFFFFFFF")) {
            s = "0";
        }
        return Integer.valueOf(s, 16);
    }

    public double parseDistance(String[] sport) {
        // Bytes are joined high to low. For example, hex 00 00 04 D2 at bytes 9 to 6 gives
        // "000004D2", which is 1234, so the distance is 1.234.
        String hex = sport[9] + sport[8] + sport[7] + sport[6];
        double distance = parseHexValue(hex) / 1000.0d;
        return WeightFormula.roundTo(distance, 3);
    }

    public double parseCalories(String[] sport) {
        String hex = sport[13] + sport[12] + sport[11] + sport[10];
        // Example: a raw value of 1234 becomes 123.4.
        double kcal = parseHexValue(hex) / 10.0d;
        return WeightFormula.roundTo(kcal, 1);
    }

    public int parseSteps(String[] sport) {
        String hex = sport[5] + sport[4] + sport[3] + sport[2];
        return parseHexValue(hex);
    }

    public final SportData parseSportData(byte[] data) {
        SportData sportData = new SportData();
        if (data.length < 0x14) {
            return sportData;
        }
        String[] sport = ByteUtils.toHexStringArray(data);
        int step = parseSteps(sport);
        double distance = parseDistance(sport);
        double calories = parseCalories(sport);
        sportData.setStep(step);
        sportData.setDistance(distance);
        sportData.setKcal(calories);
        // The calculation type is fixed at 2 for every frame handled here.
        sportData.setCalcType(2);
        return sportData;
    }

    @Override
    public void handler(byte[] data) {
        super.handler(data);
        SportData sportData = parseSportData(data);
        // The listener comes from onRawDataListener and is called without a null check.
        sportListener.onSportDataChange(sportData);
    }
}
