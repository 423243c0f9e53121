package com.lannozo.yak.sdk.other.yuanxiang;

public class YXOTAHelper {
}
