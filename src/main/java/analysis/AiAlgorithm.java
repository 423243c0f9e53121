package analysis;

import com.yucheng.ycbtsdk.bean.AIDataBean;
import com.yucheng.ycbtsdk.ecganaly.AIData;
import com.yucheng.ycbtsdk.response.BleAIDiagnosisResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The A series' ECG through the YCBT AI engine: each 3-byte sample (little-endian, 24-bit signed)
 * is handed to the engine and its output kept; the heart rate of the RR intervals found so far;
 * the engine's diagnosis for a caller.
 */
public class AiAlgorithm {

    public static void feedSample(int low, int middle, int high, List<Integer> out) {
        int value = low | middle << 8 | high << 16;
        if ((value & 0x800000) != 0) {
            value |= 0xFF000000;
        }
        out.add(AIData.a().parsonAIData(AIData.a().makeValue(value)));
    }

    /**
     * The mean heart rate of the intervals (in milliseconds), as beats per minute.
     */
    public static AIDataBean evaluateHrv(Float[] rris) {
        AIDataBean bean = new AIDataBean();
        double sum = 0;
        int count = 0;
        for (Float rri : rris) {
            if (rri != null && rri > 0) {
                sum += rri;
                count++;
            }
        }
        bean.heart = count == 0 ? 0 : 60000.0 / (sum / count);
        return bean;
    }

    /**
     * At most dataLength of the engine's values, in order; all of them when dataLength is not
     * positive.
     */
    public static List<Integer> buildResult(int dataLength, List<Integer> values) {
        if (dataLength <= 0 || values.size() <= dataLength) {
            return new ArrayList<>(values);
        }
        return new ArrayList<>(values.subList(0, dataLength));
    }

    public static void submitDiagnosis(BleAIDiagnosisResponse response) {
        if (response != null) {
            response.onAIDiagnosisResponse(AIData.a().getAIResult());
        }
    }

    public static void reset() {
        AIData.a().initAIData();
    }
}
