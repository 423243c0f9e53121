package com.lannozo.yak.sdk.bean;

public class MsgBean {
}
