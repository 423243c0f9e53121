/*
 * User goals with fixed int codes, GOAL_NONE 0 through GOAL_STAY_HEALTH 3, read through getCode.
 */
package com.qn.device.constant;

/**
 * 用户目标
 */
public enum UserGoal {
    GOAL_NONE(0),
    GOAL_LOSE_FAT(1),
    GOAL_GAIN_MUSCLE(2),
    GOAL_STAY_HEALTH(3);

    private final int code;

    UserGoal(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
