package location.parse;

/**
 * What the last network location response said about the request before it ("lastResult").
 */
public final class ResponseState {

    public static volatile String lastResult;
}
