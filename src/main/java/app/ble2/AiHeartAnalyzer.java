/*
 * Turns a stream of three-byte device samples into AI heart-analysis results, and tracks RR
 * intervals and HRV while doing so. analyzeBytes feeds each sample to AiAlgorithm, then polls the
 * AIData singleton for the latest RRI and HRV. It records each new RRI, notifies hrvListener and
 * pushes the values to BleSdkFacade. resetAnalyzer reinitialises AIData and AiAlgorithm and
 * empties the recorded lists, which otherwise keep growing across calls.
 */
package app.ble2;

import com.yucheng.ycbtsdk.bean.AIDataBean;
import com.yucheng.ycbtsdk.ecganaly.AIData;
import com.yucheng.ycbtsdk.response.BleAIDiagnosisHRVNormResponse;
import com.yucheng.ycbtsdk.response.BleAIDiagnosisResponse;

import core.BleSdkFacade;
import analysis.AiAlgorithm;

import java.util.ArrayList;
import java.util.List;

public class AiHeartAnalyzer {

    // ---------------- 单例 ----------------
    public static AiHeartAnalyzer instance;

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls still create only
     * one.
     */
    public static synchronized AiHeartAnalyzer getInstance() {
        if (instance == null) {
            instance = new AiHeartAnalyzer();
        }
        return instance;
    }

    public int dataLength;

    /**
     * Kept in step with rriValues: each new RRI adds 60000 / rri here and the raw rri there, and
     * only resetAnalyzer clears both.
     */
    public List<Integer> rrIntervals = new ArrayList<>();
    public List<Float> rriValues = new ArrayList<>();

    public BleAIDiagnosisHRVNormResponse hrvListener;

    /**
     * Last non-zero HRV reported by AIData, truncated to int; zero readings leave it unchanged.
     */
    public int lastHrv;

    /**
     * 解析设备上传的原始数据，并触发 AI 心跳分析、HRV 计算
     */
    public List<Integer> analyzeBytes(byte[] raw) {
        int len = raw.length;
        byte[] data = new byte[len];
        System.arraycopy(raw, 0, data, 0, len);
        ArrayList<Integer> aiData = new ArrayList<>();

        int i = 0;
        // Consumes only whole three-byte groups, so 10 bytes give 3 samples and the last byte is
        // dropped; & 0xff turns each signed byte into 0..255.
        while (i + 2 < len) {
            AiAlgorithm.feedSample(data[i] & 0xff,
                    data[i + 1] & 0xff,
                    data[i + 2] & 0xff, aiData);
            i += 3;

            // Read after every sample because feedSample may have advanced the analysis that
            // AIData reports.
            float rri = getRri2();
            float hrv2 = getHrv2();

            // 只处理新的 RRI 值
            if (rri != 0
                    && (rriValues.size() == 0
                    || rri != rriValues.get(rriValues.size() - 1))) {

                // 记录 RRI
                rrIntervals.add((int) (60000f / rri));
                // rrIntervals just got 60000 / rri truncated, e.g. rri 800 gives 75.
                rriValues.add(rri);

                // HRV 结果回调
                if (hrvListener != null && rriValues.size() >= 3) {
                    // Fires for every new RRI once at least three are stored, each time passing
                    // the whole history.
                    hrvListener.onAIDiagnosisResponse(
                            AiAlgorithm.evaluateHrv(rriValues.toArray(new Float[0]))
                    );
                }

                // Slots 3 and 4 are updated only when a new RRI arrived, never for a repeated or
                // zero one.
                BleSdkFacade.getInstance().updateRealValue(3, rri);
                BleSdkFacade.getInstance().updateRealValue(4, hrv2);
            }
            // Checked on every sample, independently of whether the RRI was new.
            if (hrv2 != 0) {
                lastHrv = (int) hrv2;
            }
        }

        // aiData holds only this call's samples, while dataLength is whatever value the field
        // currently holds.
        return AiAlgorithm.buildResult(dataLength, aiData);
    }

    public void submitDiagnosis(BleAIDiagnosisResponse response) {
        AiAlgorithm.submitDiagnosis(response);
    }

    // ---------------- Getter ----------------

    public AIDataBean getAiResult() {
        return AIData.a().getAIResult();
    }

    public float getHrv2() {
        return AIData.a().getHrv();
    }

    public float getRri2() {
        return AIData.a().getRri();
    }


    /**
     * 重置 AI 分析状态并清空已记录的数据
     */
    public AiHeartAnalyzer resetAnalyzer() {
        // Reinitialises heart analysis with 250 and false, then AIData and AiAlgorithm state, then
        // clears both RRI lists.
        startHeartAnalysis(250, false);
        initAiData();
        AiAlgorithm.reset();
        rrIntervals.clear();
        rriValues.clear();
        // Returns the static singleton field rather than this.
        return instance;
    }

    // ---------------- AI 数据初始化 ----------------

    public void initAiData() {
        AIData.a().initAIData();
    }

    public int startHeartAnalysis(int val, boolean bo) {
        return AIData.a().initHeart(val, bo);
    }

    public int makeValue2(int v) {
        return AIData.a().makeValue(v);
    }

    public int parseAiData(int value) {
        return AIData.a().parsonAIData(value);
    }
}
