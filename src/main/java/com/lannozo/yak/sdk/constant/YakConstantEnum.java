package com.lannozo.yak.sdk.constant;

public class YakConstantEnum {
}
