/*
 * Reads lines until an empty one, feeding each to a builder while one shared length budget
 * shrinks.
 */
package headers

import okio.BufferedSource
import app.route.n_2

class HeaderReader(
        @JvmField val source: BufferedSource
) {
    @JvmField
    var headerLimit: Long = 256L * 1024L

    fun readHeaders(): n_2 {
        val builder = n_2.a_2()
        while (true) {
            val hd = readLine()
            if (hd.isEmpty()) {
                break
            }
            builder.d(hd)
        }
        return builder.g()
    }

    fun readLine(): String {
        val line = source.readUtf8LineStrict(headerLimit)
        // The budget carries over between calls, so later lines get less room.
        headerLimit -= line.length.toLong()
        return line
    }
}
