package io.buffers

import okio.SegmentedByteString

/**
 * Binary search for [element] between [fromIndex] (inclusive) and [toIndex] (exclusive).
 * Returns its index, or -(insertion point) - 1 if it is absent.
 */
internal fun IntArray.binarySearchInts(
  element: Int,
  fromIndex: Int,
  toIndex: Int,
): Int {
  var lo = fromIndex
  var hi = toIndex - 1
  while (lo <= hi) {
    // An unsigned shift keeps the midpoint correct even when lo + hi overflows Int.
    val mid = (lo + hi).ushr(1)
    val midVal = this[mid]
    when {
      midVal < element -> lo = mid + 1
      midVal > element -> hi = mid - 1
      else -> return mid
    }
  }
  // Absent results are always negative, even for insertion point 0, which gives -1.
  return -lo - 1
}

/** Returns the index of the first directory entry of this string that is greater than [pos]. */
internal fun SegmentedByteString.segmentIndexOf(pos: Int): Int {
  // Searching pos + 1 finds the first entry above pos. With directory [3, 7], pos 2 gives 0 and
  // pos 3 gives 1.
  val index = directory.binarySearchInts(pos + 1, 0, segments.size)
  return if (index < 0) index.inv() else index
}
