// Stand-in for RxHttp (rxhttp.wrapper.parse.Parser), written from the project's calls.
package rxhttp.wrapper.parse;

import java.io.IOException;
import okhttp3.Response;

/** Turns a reply into the value a request asked for. */
public interface Parser<T> {
    T onParse(Response response) throws IOException;
}
