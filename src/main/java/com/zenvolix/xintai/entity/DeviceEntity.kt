/*
 * Classifies a device by its product string: each isXSeries check compares the argument to one
 * constant, ignoring case, so "bp100-za" matches BP_SERIES_PRODUCT. A null argument gives false
 * instead of throwing. Further constants name connection protocol codes and device model strings
 * that have no check function here.
 */
package com.zenvolix.xintai.entity

/**
 * The call is on the non-null constant, so a null product simply compares unequal.
 */
fun isBPSeries(product: String?) = BP_SERIES_PRODUCT.equals(product, true)

fun isGSeries(product: String?) = G_SERIES_PRODUCT.equals(product, true)

fun isASeries(product: String?) = A_SERIES_PRODUCT.equals(product, true)

fun isSSeries(product: String?) = S_SERIES_PRODUCT.equals(product, true)

fun isKSeries(product: String?) = K_SERIES_PRODUCT.equals(product, true)

fun isYAKSeries(product: String?) = YAK_SERIES_PRODUCT.equals(product, true)

fun isFSeries(product: String?) = F_SERIES_PRODUCT.equals(product, true)

/**
 * Matching is whole-string, so isFSeries("bestlink-f-3s") is false although it starts with
 * F_SERIES_PRODUCT.
 */
fun isGT3sSeries(product: String?) = GT3S_SERIES_PRODUCT.equals(product, true)

fun isTwSeries(product: String?) = TW_SERIES_PRODUCT.equals(product, true)

fun isJiAiSeries(product: String?) = JI_AI_SERIES_PRODUCT.equals(product, true)

fun isM3Series(product: String?) = M3_SERIES_PRODUCT.equals(product, true)

fun isS6Series(product: String?) = S6_SERIES_PRODUCT.equals(product, true)

fun isAtSeries(product: String?) = AT_SERIES_PRODUCT.equals(product, true)

fun isWSeries(product: String?) = W_SERIES_PRODUCT.equals(product, true)

fun isIW36Series(product: String?) = IW36_SERIES_PRODUCT.equals(product, true)

fun isN126Series(product: String?) = N126_SERIES_PRODUCT.equals(product, true)

const val XINTAI_PRODUCT = "xintai4g"
const val BP_SERIES_PRODUCT = "BP100-ZA"
const val M3_SERIES_PRODUCT = "metamed-m"
const val G_SERIES_PRODUCT = "bestlink-g"
const val A_SERIES_PRODUCT = "bestlink-a"
const val S_SERIES_PRODUCT = "bestlink-s"
const val F_SERIES_PRODUCT = "bestlink-f"
const val GT3S_SERIES_PRODUCT = "bestlink-f-3s"
const val TW_SERIES_PRODUCT = "tw-c1"
const val S6_SERIES_PRODUCT = "s6"
const val JI_AI_SERIES_PRODUCT = "jiai-f"
const val AT_SERIES_PRODUCT = "at"
const val W_SERIES_PRODUCT = "Y001"
const val IW36_SERIES_PRODUCT = "iw36"
const val N126_SERIES_PRODUCT = "n126"

const val YAK_SERIES_PRODUCT = "yak"
const val K_SERIES_PRODUCT = "k9l"


/**
 * Codes 1 to 5 are plain integers matched by value.
 */
const val DEVICE_PROTOCOL_BT = 1 // 使用蓝牙协议
const val DEVICE_PROTOCOL_2G = 2
const val DEVICE_PROTOCOL_3G = 3
const val DEVICE_PROTOCOL_4G = 4
const val DEVICE_PROTOCOL_5G = 5


/**
 * 14 sets the digits of DEVICE_PROTOCOL_BT and DEVICE_PROTOCOL_4G side by side; it is its own
 * code, not their sum or bitwise OR (5).
 */
const val DEVICE_PROTOCOL_BT_4G = 14 // 使用蓝牙协议通过 4G 连接平台

const val BP_GLUCOMETER = "G-777G"
const val WC_GLUCOMETER = "weice-vgm"
const val BIO_4G_BP_MONITOR = "bioland"
