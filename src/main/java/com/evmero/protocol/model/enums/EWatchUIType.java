/*
 * Enumerates UI package layouts, each tied to an integer code held in value; getEWatchUIType
 * converts a code back into its constant.
 */
package com.evmero.protocol.model.enums;

/**
 * UI包类型
 */
public enum EWatchUIType {
    ROUND_240_240(0x01),
    RECT_240_240(0x02),
    RECT_240_280(0x03),
    RECT_240_280_QFN(0x04),
    ROUND_240_240_QFN(0x05),
    RECT_240_295(0x06),
    RECT_240_295_QFN(0x07),
    ROUND_360_360_QFN(0x08),
    RECT_240_280_BLACK_QFN(0x09),
    RECT_80_160(0x0A),
    RECT_135_240_QFN(0x0C),
    RECT_172_320_QFN(0x0D),
    RECT_167_240_QFN(0x0E),
    RECT_240_284_QFN(0x0F),
    RECT_240_286_QFN(0x10),
    RECT_320_380_QFN(0x11),
    RECT_200_320_QFN(0x12),

    ROUND_JL_360_360(0x30),
    RECT_JL_240_280(0x31),
    RECT_JL_240_284(0x32),
    RECT_JL_240_286(0x33),
    RECT_JL_368_448(0x34),
    ROUND_JL_466_466(0x35),
    ROUND_JL_412_412(0x36),
    RECT_JL_320_380(0x37),

    ROUND_360_360(0xFF01),
    ;

    int value;

    private EWatchUIType(int value) {
        this.value = value;
    }

    /**
     * Linear scan over values() in declaration order; a code that no constant holds, such as 0x0B,
     * yields ROUND_240_240 instead of null, which is the same result that 0x01 gives.
     */
    public static EWatchUIType getEWatchUIType(int value) {
        for (int i = 0; i < EWatchUIType.values().length; i++) {
            EWatchUIType eWatchUIType = EWatchUIType.values()[i];
            if (value == eWatchUIType.value) {
                return eWatchUIType;
            }
        }
        return ROUND_240_240;
    }
}
