/*
 * Pairs each health reminder kind with a one-byte flag and a Chinese label, and maps a received
 * byte back to its kind.
 */
package com.evmero.protocol.model.enums

public enum class HealthRemindType(val flag: Byte, var des: String?) {

    ALL(0x00, "所有提醒"),
    SEDENTARY(0x01, "久坐"),
    DRINK_WATER(0x02, "喝水"),
    OVERLOOK(0x03, "远眺"),
    SPORTS(0x04, "运动"),
    TAKE_MEDICINE(0x05, "吃药"),
    READING(0x06, "看书"),
    GOING_OUT(0x07, "出行"),
    WASH(0x08, "洗手");


    companion object {
        public fun fromFlag(flag: Byte): HealthRemindType {
            for (i in values()) {
                if (flag == i.flag) {
                    return i
                }
            }
            // An unmatched byte such as 0x09 returns SEDENTARY rather than ALL or an error.
            return SEDENTARY
        }
    }
}
