package io.buffers

import gl.a0_2
import gl.c_2
import gl.o
import gl.t_2
import gl.z_2
import java.io.EOFException

internal val hexDigits: ByteArray = z_2.a("0123456789abcdef")

/**
 * Resolves [unsafeCursor] and attaches it to this buffer for reading and writing.
 * Fails if the cursor is already attached to a buffer.
 */
internal fun c_2.attachUnsafeCursor(unsafeCursor: c_2.a_2): c_2.a_2 {
  val cursor = a0_2.g(unsafeCursor)
  // The check runs before any assignment, so a failed attach leaves the cursor untouched.
  check(cursor.a == null) { "already attached to a buffer" }
  cursor.a = this
  cursor.b = true
  return cursor
}

/**
 * Returns true if the bytes of [segment] (and the segments after it) starting at [segmentPos]
 * equal [bytes] from [bytesOffset] up to [bytesLimit].
 */
internal fun rangeEquals(
  segment: t_2,
  segmentPos: Int,
  bytes: ByteArray,
  bytesOffset: Int,
  bytesLimit: Int,
): Boolean {
  var segment = segment
  var segmentPos = segmentPos
  var segmentData = segment.a
  var segmentLimit = segment.c
  var bytesOffset = bytesOffset

  // An empty range (bytesOffset >= bytesLimit) returns true without reading any segment.
  while (bytesOffset < bytesLimit) {
    // The hop happens before the compare, so a position equal to the limit is never read. The
    // chain must hold enough bytes, since the total is not checked here.
    if (segmentPos == segmentLimit) {
      segment = segment.f!!
      segmentData = segment.a
      segmentPos = segment.b
      segmentLimit = segment.c
    }

    if (segmentData[segmentPos] != bytes[bytesOffset]) {
      return false
    }

    segmentPos++
    bytesOffset++
  }

  return true
}

/**
 * Reads the UTF-8 line that ends at index [newline] of this buffer and consumes the line
 * terminator. A '\r' directly before the '\n' is consumed too and not returned.
 */
@Throws(EOFException::class)
internal fun c_2.readUtf8LineFrom(newline: Long): String =
  if (newline > 0 && h(newline - 1) == '\r'.code.toByte()) {
    // Read everything until '\r', then consume '\r' and the '\n'.
    readUtf8(newline - 1L).also {
      // For example, with "ab\r\n" and newline = 3, this reads "ab" and skips two bytes.
      skip(2)
    }
  } else {
    // Read everything until '\n', then consume '\n'.
    readUtf8(newline).also {
      skip(1)
    } // Consume '\n' (without returning it).
  }

/**
 * Walks the trie of [options] against the start of this buffer without consuming it. Returns the
 * selected option index, or the last matched prefix index (-1 if none) when a byte doesn't match.
 *
 * If the buffer runs out before the trie is exhausted, returns -2 when [selectTruncated] is `true`
 * and the last matched prefix index otherwise. An empty buffer gives -2 or -1 likewise.
 */
internal fun c_2.selectFromOptions(
  options: o,
  selectTruncated: Boolean = false,
): Int {
  // The trie is laid out as [scanOrSelect, prefixIndex] headers. A negative scanOrSelect is a scan
  // of that many bytes. A positive one is a select with that many choice bytes, followed by that
  // many next steps.
  val head = this.a ?: return if (selectTruncated) -2 else -1
  var s: t_2? = head
  var pos = head.b // Where in the segment to start reading.
  var data = head.a // The segment data to match against.
  var limit = head.c // Where in the segment to stop reading.

  val trie = options.d()
  var prefixIndex = -1
  var triePos = 0

  navigateTrie@
  while (true) {
    // The prefix index is taken before the end-of-input check, so a prefix ending exactly at the
    // last byte still counts.
    val scanOrSelect = trie[triePos++]
    val possiblePrefixIndex = trie[triePos++]
    if (possiblePrefixIndex != -1) {
      prefixIndex = possiblePrefixIndex
    }

    val nextStep: Int

    if (s == null) {
      // No more input.
      break@navigateTrie
    } else if (scanOrSelect < 0) {
      // Scan: the next bytes must match a run of trie entries one after another.
      val scanByteCount = -1 * scanOrSelect
      val trieLimit = triePos + scanByteCount
      while (true) {
        val byte = data[pos++].toInt() and 0xff
        if (byte != trie[triePos++]) {
          return prefixIndex
        }
        val scanComplete = triePos == trieLimit

        // Move on to the next segment once this one is exhausted.
        if (pos == limit) {
          s = s!!.f!!
          pos = s.b
          data = s.a
          limit = s.c
          // The segments form a ring, and arriving back at head means every byte was read.
          if (s === head) {
            if (!scanComplete) {
              // The buffer ran out before the scan completed.
              break@navigateTrie
            }
            // With s null, the next loop pass records the node's prefix index and then stops.
            s = null
          }
        }

        if (scanComplete) {
          nextStep = trie[triePos]
          break
        }
      }
    } else {
      // Select: pick the branch whose byte matches the next byte of the buffer.
      val selectChoiceCount = scanOrSelect
      val byte = data[pos++].toInt() and 0xff
      val selectLimit = triePos + selectChoiceCount
      while (true) {
        if (triePos == selectLimit) {
          return prefixIndex
        }

        if (byte == trie[triePos]) {
          // Each next step sits selectChoiceCount entries after its choice byte.
          nextStep = trie[triePos + selectChoiceCount]

          // Move on to the next segment once this one is exhausted.
          if (pos == limit) {
            s = s!!.f!!
            pos = s.b
            data = s.a
            limit = s.c
            if (s === head) {
              s = null
            }
          }
          break
        }

        triePos++
      }
    }

    // A non-negative step is an option index, while a negative one is the negated trie position of
    // the next node.
    if (nextStep >= 0) {
      // A complete option was matched.
      return nextStep
    }
    // Continue with the trie node this step points at.
    triePos = -nextStep
  }

  // The buffer was exhausted before the trie was.
  if (selectTruncated) return -2
  return prefixIndex
}
