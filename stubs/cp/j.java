// Stand-in for RxHttp's JSON-array request (JsonArrayParam) under its renamed name cp.j, written from the project's calls.
package cp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import okhttp3.RequestBody;
import rxhttp.wrapper.param.AbstractParam;
import rxhttp.wrapper.param.Json;
import rxhttp.wrapper.param.Method;

/** A request whose body is a JSON array. */
public class j extends AbstractParam<j> {
    private List<Object> bodyParam;

    public j(String url, Method method) {
        super(url, method);
    }

    /** Adds the element {key: value}. */
    @Override
    public j add(String key, Object value) {
        return add(Collections.singletonMap(key, value));
    }

    public j add(Object element) {
        if (bodyParam == null) {
            bodyParam = new ArrayList<>();
        }
        bodyParam.add(element);
        return this;
    }

    /** Adds every element of a JSON array given as text (or the one object given). */
    public j addAll(String json) {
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
