/*
 * Prompt tone switch codes: 0 for NO_CHANGE, 1 for OFF, 2 for ON.
 */
package com.dravanex.struct.brivolio.constant;

/**
 * 提示音开关
 */
public enum PromptToneSwitch {
    NO_CHANGE(0),
    OFF(1),
    ON(2);

    private final int code;

    PromptToneSwitch(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
