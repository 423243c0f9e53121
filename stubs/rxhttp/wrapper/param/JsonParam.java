// Stand-in for RxHttp's JSON-object request (JsonParam), written from the project's calls.
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.RequestBody;

/** A request whose parameters form one JSON object, sent as the body. */
public class JsonParam extends AbstractParam<JsonParam> {
    private Map<String, Object> bodyParam;

    public JsonParam(String url, Method method) {
        super(url, method);
    }

    @Override
    public JsonParam add(String key, Object value) {
        if (bodyParam == null) {
            bodyParam = new LinkedHashMap<>();
        }
        bodyParam.put(key, value);
        return this;
    }

    public JsonParam addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) {
            add(e.getKey(), e.getValue());
        }
        return this;
    }

    /** Adds every member of a JSON object given as text. */
    public JsonParam addAll(String jsonObject) {
        return addAll(Json.toMap(Json.parse(jsonObject).getAsJsonObject()));
    }

    /** The body's members, or null when none was added. */
    public Map<String, Object> getBodyParam() {
        return bodyParam;
    }

    @Override
    public RequestBody getRequestBody() {
        return Json.body(bodyParam == null ? new LinkedHashMap<>() : bodyParam);
    }

    @Override
    protected String buildCacheKey() {
        return getSimpleUrl() + "?json=" + rxhttp.wrapper.utils.GsonUtil.buildGson().toJson(bodyParam);
    }
}
