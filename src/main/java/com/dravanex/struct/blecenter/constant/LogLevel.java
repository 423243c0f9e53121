package com.dravanex.struct.blecenter.constant;

/** Log levels of the scale SDK; the description is the letter a log line shows. */
public enum LogLevel {
    D(0, "D"),
    E(1, "E"),
    I(2, "I");

    private final int code;
    private final String description;

    LogLevel(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
