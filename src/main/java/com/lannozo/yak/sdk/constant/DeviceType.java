package com.lannozo.yak.sdk.constant;

public class DeviceType {
}
