/*
 * Maps the provider's algorithm code to the value actually sent to the scale. Each constant
 * carries one scale code for normal sends and another for refresh sends; createByInt turns a
 * stored int back into a constant.
 */
package com.dravanex.struct.brivolio.constant;

/**
 * 注：数值代表供给方的算法值，用于向蓝牙发送时使用
 * 实际算法
 */
public enum SlimAlgorithm {
    /**
     * In every constant the refresh code is the normal code plus 10, e.g. WEIGHT_ALGORITHM sends 6
     * normally and 16 when refreshing.
     */
    WEIGHT_ALGORITHM(1, 6, 16),
    SINGLE_FREQUENCY_V1(2, 3, 13),
    DOUBLE_FREQUENCY_V1(3, 1, 11),
    DOUBLE_FREQUENCY_V2(4, 2, 12),
    SINGLE_FREQUENCY_V2(5, 4, 14),
    SINGLE_FREQUENCY_V3(6, 5, 15),
    ;

    public final int code;
    public final int normalCode;
    public final int refreshCode;

    SlimAlgorithm(int code, int normalCode, int refreshCode) {
        this.code = code;
        this.normalCode = normalCode;
        this.refreshCode = refreshCode;
    }

    public static SlimAlgorithm createByInt(int code) {
        SlimAlgorithm algorithm;
        switch (code) {
            case 1:
                algorithm = WEIGHT_ALGORITHM;
                break;
            case 2:
                algorithm = SINGLE_FREQUENCY_V1;
                break;
            case 3:
                algorithm = DOUBLE_FREQUENCY_V1;
                break;
            case 4:
                algorithm = DOUBLE_FREQUENCY_V2;
                break;
            case 5:
                algorithm = SINGLE_FREQUENCY_V2;
                break;
            case 6:
                algorithm = SINGLE_FREQUENCY_V3;
                break;
            // Any code outside 1–6, such as 0 or 7, silently falls back to DOUBLE_FREQUENCY_V2
            // instead of failing.
            default:
                algorithm = DOUBLE_FREQUENCY_V2;
                break;
        }
        return algorithm;
    }

    /**
     * For example, SINGLE_FREQUENCY_V1.getScaleCode(true) returns 13 and getScaleCode(false)
     * returns 3.
     */
    public int getScaleCode(boolean isRefresh) {
        if (isRefresh) {
            return refreshCode;
        }
        return normalCode;
    }

    public int getCode() {
        return code;
    }
}
