// Stand-in for RxHttp's Gson helper under its renamed name rxhttp.wrapper.utils.j, written from the project's calls.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class j {
    private static Gson gson;

    private j() {
    }

    /** The Gson that reads replies and writes JSON bodies. */
    public static synchronized Gson g() {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return gson;
    }
}
