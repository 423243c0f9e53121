/*
 * Builds Kotlin property delegates on an MMKV store, with one factory per stored type, so a
 * declared property reads through decodeX and writes through encode. Each factory returns an
 * object that captures the receiver store. Every get and set goes straight to that store, and the
 * delegate keeps no value of its own. When key is null, the property's own name becomes the key,
 * and the default comes back while the key is absent. The top-level stringPrefOf form takes the
 * store as an argument and forwards to the extension.
 */
package app.session2

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * With key and default left out, a property named count is stored under "count" and reads 0 until
 * first written.
 */
fun MMKV.intPref(
    key: String? = null,
    defaultValue: Int = 0
) =
    object : ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Int =
            this@intPref.decodeInt(key ?: property.name, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            this@intPref.encode(key ?: property.name, value)
        }
    }

fun MMKV.longPref(
    key: String? = null,
    defaultValue: Long = 0
) =
    object : ReadWriteProperty<Any, Long> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Long =  this@longPref.decodeLong(key ?: property.name, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            this@longPref.encode(key ?: property.name, value)
        }
    }

fun MMKV.stringPref(
    key: String?,
    defaultValue: String?
) =
    object : ReadWriteProperty<Any, String?> {
        // Returns defaultValue, which may be null, while the key is absent.
        override fun getValue(thisRef: Any, property: KProperty<*>): String? {
            return this@stringPref.decodeString(key ?: property.name, defaultValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            this@stringPref.encode(key ?: property.name, value)
        }
    }

fun MMKV.bytesPref(
    key: String?,
    defaultValue: ByteArray?
) =
    object : ReadWriteProperty<Any, ByteArray?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): ByteArray? {
            return this@bytesPref.decodeBytes(key ?: property.name, defaultValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: ByteArray?) {
            this@bytesPref.encode(key ?: property.name, value)
        }
    }

fun MMKV.doublePref(
    key: String?,
    defaultValue: Double
) =
    object : ReadWriteProperty<Any, Double> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Double {
            return this@doublePref.decodeDouble(key ?: property.name, defaultValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Double) {
            this@doublePref.encode(key ?: property.name, value)
        }
    }

/**
 * Used for the Boolean flags in AppSettings, where each flag's declaration supplies its key and
 * default.
 */
fun MMKV.booleanPref(
    key: String?,
    defaultValue: Boolean
) =
    object : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =  this@booleanPref.decodeBool(key ?: property.name, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            this@booleanPref.encode(key ?: property.name, value)
        }
    }

/** The same store delegate with the store passed first, as the caches declare it. */
@JvmName("stringPrefOf") fun stringPref(kv: MMKV, key: String?, defaultValue: String?) = kv.stringPref(key, defaultValue)
