package com.dravanex.struct.brivolio.constant;

/**
 * 提示音音量
 */
public enum PromptToneVolume {
    NO_CHANGE(0);

    private final int code;

    PromptToneVolume(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant of that code; an unknown code gives NO_CHANGE.
     */
    public static PromptToneVolume createByByte(int code) {
        for (PromptToneVolume value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return NO_CHANGE;
    }
}
