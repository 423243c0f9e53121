package app.log2

import app.model.TimeData
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import kotlin.math.abs

/**
 * Factory methods that encode typed command values as byte lists
 */
@Suppress("unused", "KDocUnresolvedReference")
class CommandEncoders {
    /**
     * Companion members are called as CommandEncoders.encodeWord(...) with no instance needed.
     */
    companion object CommandFactory {
        /** Encode a WORD value (2 bytes, little-endian)
         * Format: [typeCode, dataLength(2), value_low, value_high]
         * A null value leaves both value bytes at 0.
         */
        fun encodeWord(value: Int?, typeCode: Byte): List<Byte> {
            // Use helper to encode as little-endian 16-bit
            return ByteArray(4).apply {
                this[0] = typeCode
                this[1] = 2  // Data length is 2 bytes
                if (value != null) {
                    // toShort keeps only the low 16 bits, so larger values wrap. For example,
                    // 0x1234 gives [typeCode, 2, 0x34, 0x12].
                    this[2] = ByteUtils.lowByte(value.toShort())
                    this[3] = ByteUtils.highByte(value.toShort())
                }
            }.toList()
        }

        /** Encode a SIGNED value (integer with sign flag)
         * Format: [typeCode, dataLength(2), sign(1 if positive, else 0), value]
         */
        fun encodeSigned(value: Int?, typeCode: Byte): List<Byte> {
            // Encode sign (1 byte) and value (1 byte)
            val isPositive: Byte = if (value!! > 0) 1 else 0
            // A null value throws at value!!. Zero gets sign byte 0, the same as a negative value,
            // so -5 and 5 differ only in that byte.
            val absoluteValue = abs(value)

            return ByteArray(4).apply {
                this[0] = typeCode
                this[1] = 2  // Data length is 2 bytes
                this[2] = isPositive
                // Only the low byte of the magnitude is kept, so magnitudes above 255 wrap.
                this[3] = ByteUtils.lowByte(absoluteValue.toShort())
            }.toList()
        }

        /** Encode a VALUE value (single byte)
         * Format: [typeCode, dataLength(1), value_low]
         */
        fun encodeValue(value: Int?, typeCode: Byte): List<Byte> {
            // Single byte value
            val intValue = value!!
            // A null value throws at value!!. Only the low byte is sent, so 300 goes out as 44.
            val valueLow = ByteUtils.lowByte(intValue.toShort())

            return byteArrayOf(
                typeCode,
                1,  // Data length is 1 byte
                valueLow
            ).toList()
        }

        /** Encode a DATE value (year, month, day)
         * Format: [typeCode, dataLength(3), year-2000, month, day]
         */
        fun encodeDate(date: TimeData?, typeCode: Byte): List<Byte> {
            // A null date gives an empty list, with no type or length header.
            date ?: return emptyList()

            // For example, 2024 is sent as 24. Years before 2000 give a negative offset whose low
            // byte is sent.
            val yearOffset = date.year - 2000  // Year is sent as an offset from 2000

            return byteArrayOf(
                typeCode,
                3,  // Data length is 3 bytes
                ByteUtils.lowByte(yearOffset.toShort()),
                ByteUtils.lowByte(date.month.toShort()),
                ByteUtils.lowByte(date.day.toShort())
            ).toList()
        }

        /** Encode a RANGE value (low-high)
         * Format: [typeCode, dataLength(2), low, high]
         */
        fun encodeRange(range: String?, typeCode: Byte): List<Byte> {
            // Split the range into its low and high parts
            val lowHigh = range!!.split("-")

            // Input without a '-' gives an empty list. Parts after the second are ignored, so
            // "1-2-3" uses only 1 and 2.
            if (lowHigh.size < 2) {
                return emptyList()
            }

            // Both parts are parsed with ByteUtils.parseHex, and only the low byte of each is
            // sent.
            val l = ByteUtils.parseHexInt(lowHigh[0])
            val h = ByteUtils.parseHexInt(lowHigh[1])

            return byteArrayOf(
                typeCode,
                2,  // Data length is 2 bytes
                ByteUtils.lowByte(l.toShort()),
                ByteUtils.lowByte(h.toShort())
            ).toList()
        }

        /** Encode a SIGNED_PAIR value (two signed bytes)
         * Format: [typeCode, dataLength(4), sign1, value1, sign2, value2]
         */
        fun encodeSignedPair(value1: Int?, value2: Int?, typeCode: Byte): List<Byte> {
            // Encode as two signed bytes
            val isPositive1: Byte = if (value1!! > 0) 1 else 0
            // Either null value throws. Zero gets sign byte 0, as in encodeSigned.
            val isPositive2: Byte = if (value2!! > 0) 1 else 0
            val absValue1 = abs(value1)
            val absValue2 = abs(value2)

            return byteArrayOf(
                typeCode,
                4,  // Data length is 4 bytes
                isPositive1,
                ByteUtils.lowByte(absValue1.toShort()),
                isPositive2,
                ByteUtils.lowByte(absValue2.toShort())
            ).toList()
        }

        /** Encode a STRING value
         * Format: [typeCode, dataLength, ...string_bytes]
         */
        fun encodeString(ssid: String?, typeCode: Byte): List<Byte> {
            // Null and empty both give an empty list, with no header, rather than a zero-length
            // entry.
            if (ssid.isNullOrEmpty()) {
                return emptyList()
            }

            try {
                // Convert string to bytes using UTF-8 charset
                val charset = Charset.forName("UTF-8")
                val stringBytes = ssid.toByteArray(charset)
                val stringLength = stringBytes.size

                // Create data array: [typeCode, dataLength, ...stringBytes]
                val data = ByteArray(stringLength + 2)  // +2 for type and length bytes

                // Set type and length bytes
                data[0] = typeCode
                // The length is the UTF-8 byte count, not the character count: "é" counts 2. Only
                // its low byte fits here.
                data[1] = ByteUtils.lowByte(stringLength.toShort())

                // Copy string bytes after the first two bytes
                for (j in 0 until stringLength) {
                    data[j + 2] = stringBytes[j]
                }

                return data.toList()
            } catch (e: UnsupportedEncodingException) {
                // UTF-8 should always be supported in Java/Kotlin
                e.printStackTrace()
                return emptyList()
            }
        }

        /** Encode a DATETIME value (date + time)
         * Format: [typeCode, dataLength(5), year-2000, month, day, hour, minute]
         */
        fun encodeDateTime(date: TimeData?, typeCode: Byte): List<Byte> {
            // Stores date and time, but not seconds!
            date ?: return emptyList()

            // Seconds are not encoded, so decoding this gives minute precision.
            val yearOffset = date.year - 2000  // Year is sent as an offset from 2000

            return byteArrayOf(
                typeCode,
                5,  // Data length is 5 bytes
                ByteUtils.lowByte(yearOffset.toShort()),
                ByteUtils.lowByte(date.month.toShort()),
                ByteUtils.lowByte(date.day.toShort()),
                ByteUtils.lowByte(date.hour.toShort()),
                ByteUtils.lowByte(date.minute.toShort())
            ).toList()
        }
    }
}
