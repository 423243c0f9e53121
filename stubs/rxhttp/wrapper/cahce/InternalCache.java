// Stand-in for RxHttp (rxhttp.wrapper.cahce.InternalCache), written from the project's calls.
package rxhttp.wrapper.cahce;

import java.io.IOException;
import okhttp3.Request;
import okhttp3.Response;

/** Responses kept under a key. */
public interface InternalCache {
    /** The entry stored under key, as a response to request, or null. */
    Response get(Request request, String key) throws IOException;

    /** Stores response under key; returns a response to use in its place (its body was read). */
    Response put(Response response, String key) throws IOException;

    void remove(String key) throws IOException;

    void removeAll() throws IOException;
}
