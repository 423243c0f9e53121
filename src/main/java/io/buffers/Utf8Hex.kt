/*
 * Counts how many UTF-16 chars a prefix of UTF-8 bytes decodes to, refusing malformed, overlong,
 * surrogate and control-character input, and adds small hex and byte-string write helpers. The
 * counter makes one forward scan that decodes a code point per step. At each step it first checks
 * whether the requested count is already reached, and only then validates the code point and adds
 * its width. The hex table and parser use the same digit order, so a nibble maps to a lowercase
 * char and a digit of either case maps back to its value.
 */
package io.buffers

import gl.c_2
import okio.ByteString

/**
 * Indexed by nibble value, so hexChars[10] is 'a'; output is always lowercase.
 */
internal val hexChars = "0123456789abcdef".toCharArray()

/**
 * Returns the number of UTF-16 chars taken by the first [codePointCount] code points of
 * [utf8Bytes], or by all of them if there are fewer. Returns -1 if a malformed sequence, a control
 * character other than '\n' and '\r', or U+FFFD comes before that point.
 */
internal fun utf8ByteCountForCodePoints(
  utf8Bytes: ByteArray,
  codePointCount: Int,
): Int {
  // charCount is the UTF-16 result so far, codePointsProcessed counts code points already added to
  // it, and pos is the next unread byte.
  val limit = utf8Bytes.size
  var pos = 0
  var charCount = 0
  var codePointsProcessed = 0

  while (pos < limit) {
    val c = utf8Bytes[pos].toInt()

    // Bytes are signed, so any byte of 0x80 or more is negative here and goes to the multi-byte
    // branches.
    if (c >= 0) {
      // Single-byte (ASCII) code point
      var nextCount = codePointsProcessed + 1
      // The limit is checked before adding, so with codePointCount 2 and input "abc" the scan
      // returns 2 on reaching 'c'.
      if (codePointsProcessed == codePointCount) {
        return charCount
      }
      if ((c != '\n'.code && c != '\r'.code && (c in 0 until 0x20 || c in 0x7F until 0xA0)) ||
        c == 0xFFFD
      ) {
        return -1
      }
      charCount += if (c < 0x10000) 1 else 2
      pos++

      // Consume the following ASCII bytes without going through the outer loop
      while (true) {
        // Updated first so the count covers the last consumed byte even when the loop breaks on a
        // non-ASCII byte or at the end of input.
        codePointsProcessed = nextCount
        if (pos >= limit) {
          break
        }
        val c2 = utf8Bytes[pos].toInt()
        if (c2 < 0) {
          break
        }
        pos++
        nextCount = codePointsProcessed + 1
        if (codePointsProcessed == codePointCount) {
          return charCount
        }
        if ((c2 != '\n'.code && c2 != '\r'.code && (c2 in 0 until 0x20 || c2 in 0x7F until 0xA0)) ||
          c2 == 0xFFFD
        ) {
          return -1
        }
        charCount += if (c2 < 0x10000) 1 else 2
      }
      continue
    }

    val nextProcessed: Int
    // The sign-extended lead byte, shifted right, gives the sequence length: 110xxxxx shr 5,
    // 1110xxxx shr 4 and 11110xxx shr 3 each give -2.
    when {
      // Multi-byte UTF-8 sequences
      c shr 5 == -2 -> {
        // 110xxxxx 10xxxxxx
        if (limit <= pos + 1) {
          // A sequence cut short by the end of input ends the scan. It returns charCount if the
          // limit was already reached, otherwise -1, and every malformed case below follows the
          // same rule.
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        val c2 = utf8Bytes[pos + 1].toInt()
        if ((c2 and 0xC0) != 0x80) {
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        // The xor constant cancels the sign-extended lead and continuation bits, so C3 A9 gives
        // 0xE9; results under 0x80 are overlong and refused.
        val codePoint = c2 xor 0x0f80 xor (c shl 6)
        if (codePoint < 0x80) {
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        nextProcessed = codePointsProcessed + 1
        // This check comes after decoding, so a well-formed code point past the limit stops the
        // scan even if it would fail the control-character test.
        if (codePointsProcessed == codePointCount) {
          return charCount
        }

        // Reject disallowed control characters and the replacement character
        if ((codePoint != '\n'.code && codePoint != '\r'.code &&
            (codePoint in 0 until 0x20 || codePoint in 0x7F until 0xA0)) ||
          codePoint == 0xFFFD
        ) {
          return -1
        }

        charCount += if (codePoint < 0x10000) 1 else 2
        pos += 2
      }
      c shr 4 == -2 -> {
        // 1110xxxx 10xxxxxx 10xxxxxx
        if (limit <= pos + 2) {
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        val c2 = utf8Bytes[pos + 1].toInt()
        if ((c2 and 0xC0) != 0x80) {
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        val c3 = utf8Bytes[pos + 2].toInt()
        if ((c3 and 0xC0) != 0x80) {
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        // Same cancelling for three bytes; results under 0x800 are overlong and 0xD800 to 0xDFFF
        // are surrogates, and both are refused.
        val codePoint = c3 xor 0xfffe1f80.toInt() xor (c2 shl 6) xor (c shl 12)
        if (codePoint < 0x800) {
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        if (codePoint in 0xd800..0xdfff) {
          // Utf-16 surrogate
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        nextProcessed = codePointsProcessed + 1
        if (codePointsProcessed == codePointCount) {
          return charCount
        }

        // Reject disallowed control characters and the replacement character
        if ((codePoint != '\n'.code && codePoint != '\r'.code &&
            (codePoint in 0 until 0x20 || codePoint in 0x7F until 0xA0)) ||
          codePoint == 0xFFFD
        ) {
          return -1
        }

        charCount += if (codePoint < 0x10000) 1 else 2
        pos += 3
      }
      c shr 3 == -2 -> {
        // 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx
        if (limit <= pos + 3) {
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        val c2 = utf8Bytes[pos + 1].toInt()
        if ((c2 and 0xC0) != 0x80) {
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        val c3 = utf8Bytes[pos + 2].toInt()
        if ((c3 and 0xC0) != 0x80) {
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        val c4 = utf8Bytes[pos + 3].toInt()
        if ((c4 and 0xC0) != 0x80) {
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        val codePoint =
          c4 xor
            // Four-byte results must fall between 0x10000 and 0x10FFFF, or they are rejected as
            // invalid or overlong.
            0x381f80 xor
            (c3 shl 6) xor
            (c2 shl 12) xor
            (c shl 18)
        if (codePoint > 0x10ffff) {
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        if (codePoint in 0xd800..0xdfff) {
          // Utf-16 surrogate
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        if (codePoint < 0x10000) {
          return if (codePointsProcessed == codePointCount) charCount else -1
        }

        nextProcessed = codePointsProcessed + 1
        if (codePointsProcessed == codePointCount) {
          return charCount
        }

        // Reject disallowed control characters and the replacement character
        if ((codePoint != '\n'.code && codePoint != '\r'.code &&
            (codePoint in 0 until 0x20 || codePoint in 0x7F until 0xA0)) ||
          codePoint == 0xFFFD
        ) {
          return -1
        }

        // Code points here are at least 0x10000, so each one adds a surrogate pair of 2 chars.
        charCount += if (codePoint < 0x10000) 1 else 2
        pos += 4
      }
      else -> {
        return if (codePointsProcessed == codePointCount) charCount else -1 // Expected a leading 0 or 11xxxxxx.
      }
    }
    // Committed only after the bytes are consumed, so an early return never counts a partial
    // sequence.
    codePointsProcessed = nextProcessed
  }

  // The input ran out before the limit, so the whole array is counted.
  return charCount
}

/** Writes [byteCount] bytes of this byte string, starting at [offset], to [buffer]. */
internal fun ByteString.writeTo(
  buffer: c_2,
  offset: Int,
  byteCount: Int,
) {
  buffer.write(data, offset, byteCount)
}

/**
 * Accepts either case: 'B' gives 11, and anything outside 0-9, a-f and A-F throws
 * IllegalArgumentException.
 */
internal fun parseHexDigit(c: Char): Int =
  when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $c")
  }
