// Stand-in for RxHttp's reply converter (rxhttp.wrapper.utils.Converter), written from the project's calls.
package rxhttp.wrapper.utils;

import java.io.IOException;
import java.lang.reflect.Type;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.param.AbstractParam;

public final class Converter {
    private Converter() {
    }

    /** The body of a non-2xx reply is not read: it fails with HttpStatusCodeException. */
    public static ResponseBody throwIfFatal(Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new HttpStatusCodeException(response);
        }
        return body;
    }

    /** Whether the request asked for the result decoder (it does unless it turned it off). */
    public static boolean needDecodeResult(Response response) {
        AbstractParam<?> param = response.request().tag(AbstractParam.class);
        return param == null || param.isDecoderEnabled();
    }

    /**
     * The reply's text (through the result decoder when the request asks for it) read as type:
     * the text itself for String, else Gson's reading of it.
     */
    @SuppressWarnings("unchecked")
    public static <T> T convert(Response response, Type type) throws IOException {
        String text = throwIfFatal(response).string();
        if (needDecodeResult(response)) {
            text = RxHttpPlugins.onResultDecoder(text);
        }
        if (type == String.class) {
            return (T) text;
        }
        T result = GsonUtil.buildGson().fromJson(text, type);
        if (result == null) {
            throw new ParseException(String.valueOf(response.code()), "Could not read the reply as " + type);
        }
        return result;
    }
}
