package com.dravanex.heightscale.constant;

/**
 * 身高秤用户模式
 */
public enum UserMode {
    NO_CHANGE(0),
    BAR_CODE(1),
    BUSINESS(2),
    FAMILY(3);

    private final int code;

    UserMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant of that code; an unknown code gives NO_CHANGE.
     */
    public static UserMode createUserMode(byte code) {
        for (UserMode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return NO_CHANGE;
    }
}
