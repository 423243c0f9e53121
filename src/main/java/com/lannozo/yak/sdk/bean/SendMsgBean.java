/*
 * Records an outgoing message: the time and raw bytes go to MsgBean, and this class adds an
 * integer send result.
 */
package com.lannozo.yak.sdk.bean;

import java.util.Arrays;

public class SendMsgBean extends MsgBean {

    /**
     * 是否发送成功
     */
    private int result;

    public SendMsgBean(long time, byte[] msg, int result) {
        super(time, msg);
        this.result = result;
    }

    /**
     * Reads the time and bytes through the inherited getters.
     */
    @Override
    public String toString() {
        return "SendMsgBean{" +
                "msgTime=" + getMsgTime() +
                ", msg=" + Arrays.toString(getMsg()) +
                ", result=" + result +
                '}';
    }

    /**
     * Leaves result at 0 and relies on MsgBean's no-argument constructor for the rest.
     */
    public SendMsgBean() {
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
