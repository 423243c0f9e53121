package app.log2

/**
 * Decoder for packed numeric values
 */
object ValueDecoder {
    @JvmField
    val instance = this

    /**
     * Decode a 21-bit value with a 3-bit type field.
     *
     * Bit layout (from MSB to LSB):
     * [23-21]: Type (0 = plain value, 1 or 6 = 1 shl 21, 7 = value with upper byte set, others = 0)
     * [20-0]:  21-bit value
     */
    fun decode21Bit(h32: Int): Int {
        // Extract the type field
        val ptype = (h32 shr 21) and 7

        // The type comes from bits 21-23. Types 1 and 6 ignore the value bits entirely and always
        // give 0x200000.
        return when (ptype) {
            1 -> 1 shl 21
            6 -> 1 shl 21
            // Infix calls evaluate left to right, so this is (0xFF shl 24) or h32. For example,
            // 0xFFFFFF gives -1.
            7 -> 0xFF shl 24 or h32
            0 -> h32 and 0x1FFFFF
            else -> 0
        }
    }

    /**
     * Decode 5 packed 21-bit values from bytes
     */
    fun decodeFiveValues(data: ByteArray) : IntArray {
        // Values come from bytes 1..15 and byte 0 is skipped, so data needs at least 16 bytes.
        val res = IntArray(5)  // Pre-allocate result array
        val hex = ByteUtils.bytesToHexStrings(data)

        // Decode each of 5 values
        for (i in 0..<5) {
            // Each value uses 3 consecutive hex strings
            val startIdx = 1 + i * 3

            // Combine 3 hex strings into one value
            val combined = hex[startIdx] + hex[startIdx + 1] + hex[startIdx + 2]
            // The three bytes are read big-endian, first byte highest: 01 23 45 gives 0x012345.
            val h32 = combined.toInt(16)

            res[i] = decode21Bit(h32)
        }
        return res
    }

    /**
     * Selects the decoding method based on the mode parameter:
     * - mode 1 or default: decodeFiveValues (21-bit values)
     * - mode 2: decodeArray18 (18-bit values)
     * - mode 3: decodeArray23 (23-bit values)
     * - mode 4: decodeArray23Alt (23-bit values, other missing-value marker)
     * - mode 5: decodeArray16 (16-bit values)
     */
    fun decodeByMode(data: ByteArray, mode: Int): IntArray {
        // Mode 1 and any unlisted mode both fall through to decodeFiveValues.
        val decodedValues = when (mode) {
            5 -> decodeArray16(data)
            4 -> decodeArray23Alt(data)
            3 -> decodeArray23(data)
            2 -> decodeArray18(data)
            else -> decodeFiveValues(data)
        }

        return decodedValues
    }

    /**
     * Extract 23-bit signed integer by sign-extending bit 23
     */
    fun signExtend23(uint32: Int): Int {
        // The sign bit is bit 23, so the input is a 24-bit two's complement value: 0xFFFFFE gives
        // -2.
        val signBit = (uint32 shr 23) and 0x01
        return if (signBit != 0) {
            uint32 or 0xFF800000.toInt()  // Sign extend for 23-bit
        } else {
            uint32 and 0x7FFFFF
        }
    }

    /**
     * Decoder for mode 3: 3-byte values sign-extended from bit 23; 0x808080 marks a missing value
     */
    fun decodeArray23(bArray: ByteArray): IntArray {
        val shorten = 5
        // One leading byte and four trailing bytes are excluded. 20 bytes give 15 / 3 = 5 values
        // from bytes 1..15.
        val byteCount = bArray.size.minus(shorten)
        // Under 3 bytes this goes negative and IntArray throws, while 3 or 4 bytes give an empty
        // array.
        val resultSize = byteCount / 3

        // Create result array
        val result = IntArray(resultSize)

        // Convert bytes to hex strings
        val hexStrings = ByteUtils.toHexStrings(bArray)

        for (i in 0..<resultSize) {
            val v = i.times(3)

            // Combine the three hex strings into one value
            val t = "${hexStrings[v + 1]}${hexStrings[v + 2]}${hexStrings[v + 3]}".toInt(16)

            // The marker is checked before sign extension, since 0x808080 has bit 23 set and would
            // otherwise decode as negative. Missing values come back as Int.MAX_VALUE.
            result[i] = if (t == 0x808080) Int.MAX_VALUE else signExtend23(t)
        }

        return result
    }

    /**
     * Extract 18-bit signed integer by sign-extending bit 17
     */
    fun signExtend18(value: Int): Int {
        // Bits above 17 are ignored in both branches, so 0x03FFFF gives -1 and 0x020000 gives
        // -131072.
        return if (((value shr 17) and 1) == 0) {
            value and 0x3FFFF
        } else {
            value or 0xFFFC0000.toInt()  // Sign extend for 18-bit
        }
    }

    /**
     * Decoder for mode 2: 3-byte values sign-extended from bit 17; 0x020202 marks a missing value
     */
    fun decodeArray18(bArray: ByteArray): IntArray {
        val shorten = 5
        val byteCount = bArray.size.minus(shorten)

        val resultSize = byteCount / 3
        val result = IntArray(resultSize)

        // Convert bytes to hex strings
        val hexStrings = ByteUtils.toHexStrings(bArray)

        for (i in 0..<resultSize) {
            val v = i.times(3)

            // Combine the three hex strings into one value
            val t = "${hexStrings[v + 1]}${hexStrings[v + 2]}${hexStrings[v + 3]}".toInt(16)

            // This mode uses 0x020202 as its missing marker, not 0x808080.
            result[i] = if (t == 0x020202) Int.MAX_VALUE else signExtend18(t)
        }

        return result
    }

    /**
     * Extract 16-bit signed integer by sign-extending bit 15
     */
    fun signExtend16(value: Int): Int {
        // Bits above 15 are ignored, so 0x00FFFF gives -1.
        return if (((value shr 15) and 1) == 0) {
            value and 0x7FFF
        } else {
            value or 0xFFFF8000.toInt()  // Sign extend for 16-bit
        }
    }

    /**
     * Decoder for mode 5: 3-byte values sign-extended from bit 15; 0x808080 marks a missing value
     */
    fun decodeArray16(bArray: ByteArray): IntArray {
        val shorten = 5
        val byteCount = bArray.size.minus(shorten)

        val resultSize = byteCount / 3
        val result = IntArray(resultSize)

        // Convert bytes to hex strings
        val hexStrings = ByteUtils.toHexStrings(bArray)

        for (i in 0..<resultSize) {
            val v = i.times(3)

            // Combine the three hex strings into one value
            val t = "${hexStrings[v + 1]}${hexStrings[v + 2]}${hexStrings[v + 3]}".toInt(16)

            result[i] = if (t == 0x808080) Int.MAX_VALUE else signExtend16(t)
        }

        return result
    }

    /**
     * Extract 23-bit signed integer by sign-extending bit 23, used by the mode 4 decoder
     */
    fun signExtend23Alt(value: Int): Int {
        return if (((value shr 23) and 1) == 0) {
            value and 0x7FFFFF
        } else {
            value or 0xFF800000.toInt()  // Sign extend for 23-bit
        }
    }

    /**
     * Decoder for mode 4: 3-byte values sign-extended from bit 23; 0xFFFFFF marks a missing value
     */
    fun decodeArray23Alt(bArray: ByteArray): IntArray {
        val shorten = 5
        val byteCount = bArray.size.minus(shorten)

        val resultSize = byteCount / 3
        val result = IntArray(resultSize)

        // Convert bytes to hex strings
        val hexStrings = ByteUtils.toHexStrings(bArray)

        for (i in 0..<resultSize) {
            val v = i.times(3)

            // Combine the three hex strings into one value
            val t = "${hexStrings[v + 1]}${hexStrings[v + 2]}${hexStrings[v + 3]}".toInt(16)

            // Because 0xFFFFFF is the missing marker here, this mode never returns -1.
            result[i] = if (t == 0xFFFFFF) Int.MAX_VALUE else signExtend23Alt(t)
        }

        return result
    }

    /**
     * Decode an 18-bit value using bit 17 as the sign bit
     */
    fun decode18Bit(value: Int): Int {
        // This gives the same result as signExtend18 for any input.
        return when ((value shr 17) and 1) {
            0 -> value and 0x3FFFF
            1 -> value or 0xFFFC0000.toInt()
            else -> 0x20000
        }
    }
}
