package taskrunner

/**
 * A unit of work that can be executed once or repeatedly.
 */
abstract class Task(
  val name: String,
  /** Whether this task may be cancelled. */
  val cancelable: Boolean = true
) {
  var queue: TaskQueue? = null
    private set

  /** The time this item is due to be executed. */
  var nextExecuteNanoTime = -1L

  /**
   * A task belongs to at most one queue: binding it again to the same queue does nothing, and any
   * other queue throws.
   */
  fun initQueue(queue: TaskQueue) {
    when {
      this.queue === queue -> return // Skip redundant assignments.
      this.queue != null -> throw IllegalStateException("task is in multiple queues")
      else -> this.queue = queue
    }
  }

  /**
   * Returns the delay in nanoseconds until the next execution of this task, or -1 if it should not
   * be executed again.
   */
  abstract fun runOnce(): Long

  override fun toString() = name
}
