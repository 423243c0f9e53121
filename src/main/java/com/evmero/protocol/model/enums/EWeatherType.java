package com.evmero.protocol.model.enums;

/**
 * 天气温度单位, value is the protocol byte: 0 Celsius, 1 Fahrenheit.
 */
public enum EWeatherType {
    C(0),
    F(1);

    private final int value;

    EWeatherType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any value other than 1 reads as Celsius.
     */
    public static EWeatherType getWeatherTypeByValue(int value) {
        return value == F.value ? F : C;
    }
}
