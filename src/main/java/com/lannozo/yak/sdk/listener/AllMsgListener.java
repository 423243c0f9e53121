package com.lannozo.yak.sdk.listener;

/** Every message sent to or received from the watch (raw bytes). */
public interface AllMsgListener {
    default void sendMsg(com.lannozo.yak.sdk.bean.SendMsgBean sendMsgBean) {
    }

    default void receiveMsg(com.lannozo.yak.sdk.bean.MsgBean msgBean) {
    }
}
