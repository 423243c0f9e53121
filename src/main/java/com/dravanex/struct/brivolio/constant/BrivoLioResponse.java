/*
 * Error codes for the slim-scale feature, each a LibResponse with a numeric code in the
 * 16001–16004 range and an English description. toString assembles both fields into a JSON-shaped
 * string through JsonBuilder, while isSuccess and match hand the decision to ResponseChecks.
 */
package com.dravanex.struct.brivolio.constant;

import com.dravanex.struct.blecenter.exception.LibResponse;

import json.JsonBuilder;
import response.ResponseChecks;

/**
 * 错误码枚举
 */
public enum BrivoLioResponse implements LibResponse {

    SET_SCALE_FEATURE_CONFIG_FAIL(16001,"Set scale feature config fail"),
    SET_SLIM_WEIGHT_CONFIG_FAIL(16002,"Set slim weight config fail"),
    SEND_RECENT_MEASURE_DATA_FAIL(16003,"Send recent measure data fail"),
    RESET_FAIL(16004,"Reset fail"),
    ;

    public final int code;
    public final String description;


    BrivoLioResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        // The pieces are appended in order, so RESET_FAIL renders as {"BrivoLioResponse":
        // {"code":16004, "description": "Reset fail"}}.
        return JsonBuilder.builder("{\"BrivoLioResponse\": {\"code\":").append(code)
                .append(", \"description\": \"").append(description).append('\"')
                .append("}}")
                .toString();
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
        // Delegates to ResponseChecks.sameCode, comparing this constant with any other LibResponse
        // implementation.
        return ResponseChecks.sameCode(this, libResponse);
    }
}
