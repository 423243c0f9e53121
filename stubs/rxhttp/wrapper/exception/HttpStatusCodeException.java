// Stand-in for RxHttp (rxhttp.wrapper.exception.HttpStatusCodeException), written from the project's calls.
package rxhttp.wrapper.exception;

import java.io.IOException;
import okhttp3.Response;

/** A reply whose HTTP status is not 2xx. */
public class HttpStatusCodeException extends IOException {
    private final int statusCode;
    private final String requestUrl;

    public HttpStatusCodeException(Response response) {
        super(response.code() + " " + response.message());
        this.statusCode = response.code();
        this.requestUrl = response.request().url().toString();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRequestUrl() {
        return requestUrl;
    }
}
