/*
 * Writes fine-level trace lines about tasks to TaskRunner's logger. It also formats nanosecond
 * durations as fixed-width text.
 */
package taskrunner

import okhttp3.internal.concurrent.TaskRunner

fun taskLog(task: Task, queue: TaskQueue, message: String) {
  logMessage(task, queue, message)
}

fun logMessage(task: Task, queue: TaskQueue, message: String) {
  val logger = TaskRunner.logger
  val queueName = queue.name
  // Pads the message to 22 columns so the task names line up.
  val paddedMessage = "%-22s".format(message)
  logger.fine("$queueName $paddedMessage: ${task.name}")
}

/** Formats a duration in nanoseconds as a 6-character string in s, ms or µs. */
fun formatDuration(ns: Long): String {
  // Rounds half away from zero, since the integer division truncates. For example, 1_499_999 ns
  // gives 1 ms, and -1_500 ns gives -2 µs.
  val s = when {
    ns <= -999500000 -> "${(ns - 500000000) / 1000000000} s "
    ns <= -999500 -> "${(ns - 500000) / 1000000} ms"
    ns <= 0 -> "${(ns - 500) / 1000} µs"
    ns < 999500 -> "${(ns + 500) / 1000} µs"
    ns < 999500000 -> "${(ns + 500000) / 1000000} ms"
    else -> "${(ns + 500000000) / 1000000000} s "
  }
  return "%6s".format(s)
}
