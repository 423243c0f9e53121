package com.evmero.protocol.model;

/**
 * 读取数据的日期: the day offset the watch tags each record with.
 */
public enum DayState {
    TODAY(0),
    YESTERDAY(1),
    BEFORE_YESTERDAY(2);

    private final int state;

    DayState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * An unknown offset reads as TODAY.
     */
    public static DayState getDayState(int state) {
        for (DayState dayState : values()) {
            if (dayState.state == state) {
                return dayState;
            }
        }
        return TODAY;
    }
}
