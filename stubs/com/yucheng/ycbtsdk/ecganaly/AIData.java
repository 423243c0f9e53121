// Stand-in for the YCBT SDK's ECG AI engine (native in the SDK, not rebuilt): it finds no beats, so RRI, HRV and diagnosis stay empty; samples pass through unchanged.
package com.yucheng.ycbtsdk.ecganaly;

import com.yucheng.ycbtsdk.bean.AIDataBean;

public class AIData {
    private static final AIData INSTANCE = new AIData();

    public static AIData a() {
        return INSTANCE;
    }

    public void initAIData() {
    }

    /** Returns 0: initialised. */
    public int initHeart(int sampleRate, boolean filter) {
        return 0;
    }

    public int makeValue(int value) {
        return value;
    }

    public int parsonAIData(int value) {
        return value;
    }

    /** No RR interval found: 0. */
    public float getRri() {
        return 0f;
    }

    /** No HRV found: 0. */
    public float getHrv() {
        return 0f;
    }

    /** No diagnosis: null. */
    public AIDataBean getAIResult() {
        return null;
    }
}
