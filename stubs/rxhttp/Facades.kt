// Stand-in for RxHttp's coroutine calls reached through their renamed file classes (rxhttp.c_2, rxhttp.c, rxhttp.a_2), written from the project's calls.
package rxhttp

import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.parse.Parser

/** toAwait as c_2.e(request, parser). */
object c_2 {
    @JvmStatic
    fun <T> e(factory: CallFactory, parser: Parser<T>): Await<T> = factory.toAwait(parser)
}

/** toAwait as c.e(request, parser). */
object c {
    @JvmStatic
    fun <T> e(factory: CallFactory, parser: Parser<T>): Await<T> = factory.toAwait(parser)
}

/** tryAwait as a_2.i(await), repeat as a_2.d(await, times, period, stop). */
object a_2 {
    suspend fun <T> i(await: Await<T>): T? = await.tryAwait()

    fun <T> d(await: Await<T>, times: Long, period: Long, stop: suspend (T) -> Boolean): Await<T> =
        await.repeat(times, period, stop)
}
