// Stand-in for RxHttp (rxhttp.wrapper.exception.CacheReadFailedException), written from the project's calls.
package rxhttp.wrapper.exception;

import java.io.IOException;

/** A request that had to be answered from the cache found no valid entry. */
public class CacheReadFailedException extends IOException {
    public CacheReadFailedException(String message) {
        super(message);
    }
}
