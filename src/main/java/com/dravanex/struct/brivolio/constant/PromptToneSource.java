package com.dravanex.struct.brivolio.constant;

/**
 * Which sound a slim scale plays for a prompt (one nibble of the tone-source bytes): 0 keeps the
 * current one, 1..4 the scale's built-in sounds.
 */
public enum PromptToneSource {
    NO_CHANGE(0),
    SOURCE_1(1),
    SOURCE_2(2),
    SOURCE_3(3),
    SOURCE_4(4);

    private final int code;

    PromptToneSource(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The source of this code; unknown codes keep the current one (NO_CHANGE). */
    public static PromptToneSource createByByte(int code) {
        for (PromptToneSource value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return NO_CHANGE;
    }
}
