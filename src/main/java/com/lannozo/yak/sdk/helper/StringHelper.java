package com.lannozo.yak.sdk.helper;

public class StringHelper {
}
