// Stand-in for RxHttp's request-time tag (rxhttp.wrapper.utils.LogTime), written from the project's calls.
package rxhttp.wrapper.utils;

/** Put on a request as its tag: when the request was sent. */
public final class LogTime {
    private final long startNanos = System.nanoTime();

    public long tookMs() {
        return (System.nanoTime() - startNanos) / 1_000_000;
    }
}
