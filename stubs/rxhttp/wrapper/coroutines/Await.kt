// Stand-in for RxHttp (rxhttp.wrapper.coroutines.Await), written from the project's calls.
package rxhttp.wrapper.coroutines

/** A request (or a chain of them) whose value a coroutine waits for. */
interface Await<T> {
    suspend fun await(): T
}
