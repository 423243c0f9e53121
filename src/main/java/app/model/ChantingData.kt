/*
 * Read-only record of chanting progress: package counts, start and stop timestamps, and passage
 * counters.
 */
package app.model

data class ChantingData(
    val totalPackage: Int,
    val currentPackage: Int,
    val startTimestamp: Long,
    val stopTimestamp: Long,
    val passagePosition: Int,
    val sumPassageCount: Long,
    val oneDayChantingCount: Int
)
