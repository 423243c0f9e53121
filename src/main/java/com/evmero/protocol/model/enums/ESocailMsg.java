/*
 * Kinds of notification source, from PHONE and SMS through named apps to G15MSG and OTHER.
 */
package com.evmero.protocol.model.enums;

/**
 * 消息类型
 */
public enum ESocailMsg {
    PHONE,
    SMS,
    WECHAT,
    QQ,
    SINA,
    FACEBOOK,
    TWITTER,
    FLICKR,
    LINKIN,
    WHATS,
    LINE,
    INSTAGRAM,
    SNAPCHAT,
    SKYPE,
    GMAIL,
    G15MSG,
    OTHER
}
