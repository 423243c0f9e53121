// Stand-in for RxHttp's JSON-object request (JsonParam) under its renamed name cp.k_2, written from the project's calls.
package cp;

import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.RequestBody;
import rxhttp.wrapper.param.AbstractParam;
import rxhttp.wrapper.param.Json;
import rxhttp.wrapper.param.Method;

/** A request whose parameters form one JSON object, sent as the body. */
public class k_2 extends AbstractParam<k_2> {
    private Map<String, Object> bodyParam;

    public k_2(String url, Method method) {
        super(url, method);
    }

    @Override
    public k_2 add(String key, Object value) {
        if (bodyParam == null) {
            bodyParam = new LinkedHashMap<>();
        }
        bodyParam.put(key, value);
        return this;
    }

    public k_2 addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) {
            add(e.getKey(), e.getValue());
        }
        return this;
    }

    /** Adds every member of a JSON object given as text. */
    public k_2 addAll(String jsonObject) {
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
