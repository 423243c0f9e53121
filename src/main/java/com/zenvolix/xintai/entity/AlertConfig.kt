package com.zenvolix.xintai.entity

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * The alert thresholds of the bound device's wearer (/user/config/query and update): each alert has
 * a switch (1 on, 0 off) and its limits; heart rate in bpm, SpO2 in %, temperature in °C, systolic
 * pressure in mmHg; fallDown switches the fall alert.
 */
@JsonAdapter(AlertConfig.TextOrObject::class)
data class AlertConfig(
    var uid: String? = null,
    var createUserUid: String? = null,
    var heartSwitch: Int = 0,
    var heartMin: Int = 0,
    var heartMax: Int = 0,
    var spo2Switch: Int = 0,
    var spo2Min: Double = 0.0,
    var twSwitch: Int = 0,
    var twMin: Double = 0.0,
    var twMax: Double = 0.0,
    var bpSwitch: Int = 0,
    var sbpMax: Int = 0,
    var fenceSwitch: Int = 0,
    var fallDown: Int = 0,
    var sportSwitch: Int = 0,
) {
    /**
     * The IW36 watch's alert command: 0x32, then each alert's switch and limits, limits as two
     * bytes high first (the SpO2 limit, at most 100, as one) and temperatures in tenths of a degree.
     */
    fun toIW36AlertConfigCommand(): Array<String> = arrayOf("0x32") +
        iw36Bytes(heartSwitch) + iw36Word(heartMin) + iw36Word(heartMax) +
        iw36Bytes(spo2Switch) + iw36Bytes(spo2Min.toInt()) +
        iw36Bytes(twSwitch) + iw36Word((twMin * 10).toInt()) + iw36Word((twMax * 10).toInt()) +
        iw36Bytes(bpSwitch) + iw36Word(sbpMax) + iw36Bytes(fenceSwitch)

    /**
     * /user/config/query sends its data as JSON text, which most callers read as a String first;
     * the callers that read it as AlertConfig directly get that text read as the object.
     */
    class TextOrObject : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
            val delegate = gson.getDelegateAdapter(this, type)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T) = delegate.write(out, value)
                override fun read(reader: JsonReader): T =
                    if (reader.peek() == JsonToken.STRING) delegate.fromJson(reader.nextString()) else delegate.read(reader)
            }
        }
    }
}

/** One IW36 command byte, as the device commands write it: 5 gives "0x05". */
internal fun iw36Bytes(value: Int) = arrayOf("0x%02X".format(value and 0xFF))

/** A two-byte IW36 value, high byte first: 300 gives "0x01", "0x2C". */
internal fun iw36Word(value: Int) = iw36Bytes(value shr 8) + iw36Bytes(value)
