// Stand-in for RxHttp (rxhttp.wrapper.callback.JsonConverter), written from the project's calls.
package rxhttp.wrapper.callback;

/** A converter whose text is JSON. */
public interface JsonConverter extends IConverter {
}
