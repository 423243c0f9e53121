// Stand-in for RxHttp (rxhttp.wrapper.exception.ParseException), written from the project's calls.
package rxhttp.wrapper.exception;

import java.io.IOException;

/** A reply that could not be read as what was asked for. */
public class ParseException extends IOException {
    private final String errorCode;

    public ParseException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
