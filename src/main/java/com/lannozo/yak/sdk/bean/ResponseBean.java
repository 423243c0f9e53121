/*
 * Carries a device response as three ints: a first-level type, a second-level type and a result.
 * The class stores them as given and assigns no meaning to any value, including the result.
 */
package com.lannozo.yak.sdk.bean;

public class ResponseBean extends BaseContentDataBean {


    /**
     * 响应的1级类型
     */
    private int responseFirstType;
    /**
     * 响应的2级类型
     */
    private int responseSecondType;
    /**
     * 响应结果
     */
    private int result;

    /**
     * Order is first type, second type, result. All are ints, so a transposed call still compiles.
     */
    public ResponseBean(int responseFirstType, int responseSecondType, int result) {
        this.responseFirstType = responseFirstType;
        this.responseSecondType = responseSecondType;
        this.result = result;
    }

    public int getResponseFirstType() {
        return responseFirstType;
    }

    public int getResponseSecondType() {
        return responseSecondType;
    }

    public int getResult() {
        return result;
    }

    public void setResponseFirstType(int responseFirstType) {
        this.responseFirstType = responseFirstType;
    }

    public void setResponseSecondType(int responseSecondType) {
        this.responseSecondType = responseSecondType;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Prints all three fields in declaration order.
     */
    @Override
    public String toString() {
        return "ResponseBean{" +
                "responseFirstType=" + responseFirstType +
                ", responseSecondType=" + responseSecondType +
                ", result=" + result +
                '}';
    }
}
