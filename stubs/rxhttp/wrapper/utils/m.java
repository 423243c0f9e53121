// Stand-in for RxHttp's request-time tag under its renamed name rxhttp.wrapper.utils.m, written from the project's calls.
package rxhttp.wrapper.utils;

/** Put on a request as its tag: when the request was sent. */
public final class m {
    private final long startNanos = System.nanoTime();

    public long tookMillis() {
        return (System.nanoTime() - startNanos) / 1_000_000;
    }
}
