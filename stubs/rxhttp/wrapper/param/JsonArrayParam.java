// Stand-in for RxHttp's JSON-array request (JsonArrayParam), written from the project's calls.
package rxhttp.wrapper.param;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import okhttp3.RequestBody;

/** A request whose body is a JSON array. */
public class JsonArrayParam extends AbstractParam<JsonArrayParam> {
    private List<Object> bodyParam;

    public JsonArrayParam(String url, Method method) {
        super(url, method);
    }

    /** Adds the element {key: value}. */
    @Override
    public JsonArrayParam add(String key, Object value) {
        return add(Collections.singletonMap(key, value));
    }

    public JsonArrayParam add(Object element) {
        if (bodyParam == null) {
            bodyParam = new ArrayList<>();
        }
        bodyParam.add(element);
        return this;
    }

    /** Adds every element of a JSON array given as text (or the one object given). */
    public JsonArrayParam addAll(String json) {
        Object value = Json.toValue(Json.parse(json));
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                add(element);
            }
        } else {
            add(value);
        }
        return this;
    }

    /** The elements, or null when none was added. */
    public List<Object> getBodyParam() {
        return bodyParam;
    }

    @Override
    protected String buildCacheKey() {
        return getSimpleUrl() + "?json=" + rxhttp.wrapper.utils.GsonUtil.buildGson().toJson(bodyParam);
    }

    @Override
    public RequestBody getRequestBody() {
        return Json.body(bodyParam == null ? new ArrayList<>() : bodyParam);
    }
}
