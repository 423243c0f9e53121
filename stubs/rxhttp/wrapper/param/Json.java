// Stand-in for RxHttp's JSON helpers, written from the project's calls.
package rxhttp.wrapper.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import rxhttp.wrapper.utils.GsonUtil;

/** JSON text to plain maps, lists and values (numbers keep their written form), and back. */
public final class Json {
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    private Json() {
    }

    public static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            return toMap(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            return toList(element.getAsJsonArray());
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return primitive.getAsNumber();
        }
        return primitive.getAsString();
    }

    public static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            map.put(e.getKey(), toValue(e.getValue()));
        }
        return map;
    }

    public static List<Object> toList(JsonArray array) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(toValue(e));
        }
        return list;
    }

    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }

    public static RequestBody body(Object value) {
        return RequestBody.create(GsonUtil.buildGson().toJson(value), MEDIA_TYPE);
    }
}
