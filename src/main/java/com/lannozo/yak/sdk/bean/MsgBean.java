/*
 * Pairs raw message bytes with a millisecond timestamp as a plain holder; it is not a
 * BaseContentDataBean.
 */
package com.lannozo.yak.sdk.bean;

/**
 * A raw message from or to the watch and when it passed (ms).
 */
public class MsgBean implements Cloneable {

    public long msgTime;
    public byte[] msg;

    public MsgBean() {
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public byte[] getMsg() {
        return msg;
    }

    public void setMsg(byte[] msg) {
        this.msg = msg;
    }

    /**
     * The clone shares the same byte array, so changing its bytes also changes the source's bytes.
     */
    @Override
    public MsgBean clone() {
        try {
            return (MsgBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "MsgBean{msgTime=" + msgTime + ", msg=" + msg + "}";
    }

    /**
     * Stores the array reference as given, without copying it.
     */
    public MsgBean(long msgTime, byte[] msg) {
        this.msgTime = msgTime;
        this.msg = msg;
    }
}
