/*
 * Failures of user operations, coded 6001 to 6013 in declaration order. They cover register,
 * visit, user index or key checks, update, delete, weight identification, resistance overwrite,
 * visitor data, pregnant-user details, and user and goal setting.
 */
package com.dravanex.struct.blecenter.exception;

import response.ResponseChecks;

/**
 * 用户处理返回值枚举
 */
public enum LibUserResponse implements LibResponse {

    REGISTER_USER_FAIL(6001, "Register user fail"),
    VISIT_USER_FAIL(6002, "Visit user fail"),
    /**
     * Codes are consecutive here, so code minus 6001 equals ordinal(); for example,
     * EXCEED_THE_MAX_NUM_OF_USERS is 6003 with ordinal 2.
     */
    EXCEED_THE_MAX_NUM_OF_USERS(6003, "Exceed the max num of users"),
    INCORRECT_USER_INDEX(6004, "Incorrect user index"),
    INCORRECT_USER_SECRET_KEY(6005, "Incorrect user secret key"),
    UPDATE_USERINFO_FAIL(6006, "Update userinfo fail"),
    DELETE_USER_FAIL(6007, "Delete user fail"),
    IDENTIFY_USER_WEIGHT_FAIL(6008, "Identify user weight fail"),
    OVERWRITE_RESISTANCE_FAIL(6009, "Overwrite resistance fail"),
    ADJUST_VISITOR_DATA_FAIL(6010, "Adjust visitor data fail"),
    SET_PREGNANT_USER_DETAIL_INFO_FAIL(6011, "Set pregnant user detail info fail"),
    SET_USER_FAIL(6012, "Set user fail"),
    SET_USER_GOAL_FAIL(6013, "Set user goal fail");

    public final int code;
    public final String description;

    LibUserResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "{\"LibUserResponse\": {\"code\":" + code + ", \"description\": \"" + description + '"' + "}}";
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean isSuccess() {
        return ResponseChecks.isSuccess(this);
    }

    @Override
    public boolean match(LibResponse libResponse) {
        // Uses ResponseChecks.sameCode, so these 6001 to 6013 codes can be checked against a
        // response of any LibResponse type.
        return ResponseChecks.sameCode(this, libResponse);
    }
}
