// Stand-in for RxHttp's Gson helper (rxhttp.wrapper.utils.GsonUtil), written from the project's calls.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

public final class GsonUtil {
    private static Gson gson;

    private GsonUtil() {
    }

    /**
     * The Gson that reads replies and writes JSON bodies. A String takes any value, an object or
     * array as its JSON text (callers read a reply's data as String and parse that again).
     */
    public static synchronized Gson buildGson() {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping()
                    .registerTypeAdapter(String.class, (JsonDeserializer<String>) (json, type, context) ->
                            json.isJsonPrimitive() ? json.getAsString() : json.toString())
                    .create();
        }
        return gson;
    }
}
