package taskrunner

/**
 * A task implemented as a lambda.
 */
internal class LambdaTask(
  name: String,
  cancelable: Boolean,
  val block: () -> Unit
) : Task(name, cancelable) {
  /**
   * Runs the block once. Returning -1 means the task is never rescheduled.
   */
  override fun runOnce(): Long {
    block()
    return -1L
  }
}
