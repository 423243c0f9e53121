/*
 * Models one alarm that either repeats on the days set in a seven-character mask or fires once on
 * a year-month-day date, and converts to and from MultiAlarmData and through a Parcel. setRepeat
 * and setUnRepeat keep the two modes apart by resetting the other field, and isRepeat reads which
 * mode holds. The Parcel constructor must read the fields in the same order that writeToParcel
 * writes them.
 */
package com.zenvolix.xintai.entity

import android.os.Parcel
import android.os.Parcelable
import app.setting.MultiAlarmData

class GSeriesAlarm() : Parcelable {

    var id = -1                //闹钟id
    var hour = 12              //时
    var minute = 30            //分
    var repeatStatus = "1111111"    //repeat status （ 1 状态为开 0 状态为关）
    /**
     * The all-zero date means there is no one-off date. Otherwise getYear, getMonth and getDay
     * split this text on "-" and return 0 for a missing or non-numeric part.
     */
    var unRepeatDate = "0000-00-00"
    var isOpen = true


    /**
     * Reads three ints, then two strings, then one byte, matching the write order. A null string
     * falls back to the field's default.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        hour = parcel.readInt()
        minute = parcel.readInt()
        repeatStatus = parcel.readString() ?: "1111111"
        unRepeatDate = parcel.readString() ?: "0000-00-00"
        isOpen = parcel.readByte() != 0.toByte()
    }

    /**
     * 初始化内容
     */
    fun initContent(origin: MultiAlarmData) {
        id = origin.alarmId
        hour = origin.alarmHour
        minute = origin.alarmMinute
        repeatStatus = origin.repeatStatus
        unRepeatDate = origin.unRepeatDate
        isOpen = origin.isOpen
    }


    /**
     * 重复闹钟
     */
    fun isRepeat(): Boolean {
        // For example, "0010000" with date "0000-00-00" gives true. "0000000", or any mask with a
        // real date, gives false.
        return "0000-00-00" == unRepeatDate && repeatStatus.contains("1")
    }

    /**
     * 设置重复周期
     */
    fun setRepeat(repeat: String) {
        repeatStatus = repeat
        unRepeatDate = "0000-00-00"
    }

    /**
     * 设置单独闹钟
     */
    fun setUnRepeat(date: String) {
        repeatStatus = "0000000"
        unRepeatDate = date
    }


    /**
     * 转换为 原版闹钟
     */
    fun toOrigin(): MultiAlarmData {
        val alarm = MultiAlarmData(hour, minute, repeatStatus, 1, unRepeatDate, isOpen)
        alarm.alarmId = id
        return alarm
    }

    /**
     * 获取日期的"日"，例如：21
     */
    fun getDay(): Int = unRepeatDate.split("-").getOrNull(2)?.toIntOrNull() ?: 0

    /**
     * 获取日期的"月"，例如：9
     */
    fun getMonth(): Int = unRepeatDate.split("-").getOrNull(1)?.toIntOrNull() ?: 0

    /**
     * 获取日期的"年"
     */
    fun getYear(): Int = unRepeatDate.split("-").getOrNull(0)?.toIntOrNull() ?: 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(hour)
        parcel.writeInt(minute)
        parcel.writeString(repeatStatus)
        parcel.writeString(unRepeatDate)
        // Written as byte 1 or 0. The Parcel constructor treats any nonzero byte as true.
        parcel.writeByte(if (isOpen) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR so Android can find it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<GSeriesAlarm> {
        override fun createFromParcel(parcel: Parcel): GSeriesAlarm {
            return GSeriesAlarm(parcel)
        }

        override fun newArray(size: Int): Array<GSeriesAlarm?> {
            return arrayOfNulls(size)
        }
    }

}
