/*
 * Gender values with numeric codes: 0 female, 1 male.
 */
package com.dravanex.struct.blecenter.constant;

/**
 * 性别
 */
public enum Gender {
    FEMALE(0),
    MALE(1);

    private final int code;

    Gender(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
