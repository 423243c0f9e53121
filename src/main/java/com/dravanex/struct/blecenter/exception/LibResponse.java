package com.dravanex.struct.blecenter.exception;

/**
 * 回调返回值基础接口
 */
public interface LibResponse {
    /**
     * Implemented by one enum per error area; getCode is the value match compares.
     */
    int getCode();
    String getDescription();
    boolean isSuccess();

    boolean match(LibResponse libResponse);
}
