/*
 * Holds up to ten int values at fixed indices 0 to 9, with bit i of presentMask recording that
 * index i has been put. put sets both the bit and the slot, mergeFrom copies only the indices
 * whose bit is set in the other instance, and the index accessors return a fallback when their bit
 * is clear.
 */
package app.sparse

/**
 * 稀疏整型槽位：固定索引上的键值对（键为固定索引）。
 */
class SparseIntSlots {
    @JvmField
    var presentMask: Int = 0
    @JvmField
    val slots = IntArray(10)

    fun mergeFrom(other: SparseIntSlots) {
        for (i in slots.indices) {
            if (other.contains(i)) {
                this.put(i, other.get(i))
            }
        }
    }

    fun put(id: Int, value: Int): SparseIntSlots {
        if (id in slots.indices) {
            presentMask = presentMask or (1 shl id)
            slots[id] = value
        }
        return this
    }

    /**
     * Reads the slot without checking presentMask, so an index that was never put yields 0.
     */
    fun get(id: Int): Int = slots[id]

    fun indexOneOrNeg(): Int = if ((presentMask and 0x0002) != 0) slots[1] else -1

    fun indexSevenOrMax16(): Int = if ((presentMask and 0x0080) != 0) slots[7] else 0xFFFF

    fun indexFourOrIntMax(): Int = if ((presentMask and 0x0010) != 0) slots[4] else Int.MAX_VALUE

    fun indexFiveOrDefault(defaultValue: Int): Int =
        if ((presentMask and 0x0020) != 0) slots[5] else defaultValue

    fun contains(id: Int): Boolean = (presentMask and (1 shl id)) != 0

    fun count(): Int = Integer.bitCount(presentMask)

    companion object
}
