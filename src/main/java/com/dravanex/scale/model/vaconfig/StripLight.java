/*
 * Light strip setting whose only constant, NO_CHANGE, carries code 0.
 */
package com.dravanex.scale.model.vaconfig;

/**
 * 灯带
 */
public enum StripLight {
    NO_CHANGE(0);

    private final int code;

    StripLight(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
