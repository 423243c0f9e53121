package http;

/**
 * The status code and body of an HTTP exchange; code 0 when no answer came.
 */
public class HttpResponse {

    public int code;
    public String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
