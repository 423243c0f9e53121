/*
 * Device languages, plus UNKONW; the constants carry no explicit codes, so reordering them changes
 * each ordinal().
 */
package com.evmero.protocol.model.enums;

/**
 * 设备语言
 */
public enum ELanguage {
    CHINA,
    CHINA_TRADITIONAL,
    ENGLISH,
    JAPAN,
    KOREA,
    DEUTSCH,
    RUSSIA,
    SPANISH,
    ITALIA,
    FRENCH,
    VIETNAM,
    PORTUGUESA,
    THAI,
    POLISH,
    SWEDISH,
    TURKISH,
    DUTCH,
    CZECH,
    UNKONW
}
