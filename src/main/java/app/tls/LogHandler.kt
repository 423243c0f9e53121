/*
 * Bridges java.util.logging to LogPrinter. Each published record is printed with its logger name
 * as tag, a priority from LogLevelMapper, and its message and throwable; close and flush do
 * nothing.
 */
package app.tls

import java.util.logging.Handler
import java.util.logging.LogRecord

/** JUL (java.util.logging) -> [LogPrinter] 桥 */
class LogHandler : Handler() {

    companion object {
        val instance: LogHandler = LogHandler()
    }

    override fun publish(record: LogRecord) {
        LogPrinter.instance.print(
            tag = record.loggerName,
            priority = LogLevelMapper.toPriority(record),
            msg = record.message,
            tr = record.thrown
        )
    }

    override fun close() {}

    override fun flush() {}
}
