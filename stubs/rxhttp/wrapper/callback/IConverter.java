// Stand-in for RxHttp (rxhttp.wrapper.callback.IConverter), written from the project's calls.
package rxhttp.wrapper.callback;

import java.io.IOException;
import java.lang.reflect.Type;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/** Turns response bodies into objects and objects into request bodies. */
public interface IConverter {
    <T> T convert(ResponseBody body, Type type, boolean needDecodeResult) throws IOException;

    <T> RequestBody convert(T value) throws IOException;
}
