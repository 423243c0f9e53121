// Stand-in for RxHttp's query-parameter request (NoBodyParam), written from the project's calls.
package rxhttp.wrapper.param;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;
import rxhttp.wrapper.entity.KeyValuePair;

/** A request without a body: its parameters go in the query. */
public class NoBodyParam extends AbstractParam<NoBodyParam> {
    private List<KeyValuePair> queryParam;

    public NoBodyParam(String url, Method method) {
        super(url, method);
    }

    @Override
    public NoBodyParam add(String key, Object value) {
        if (queryParam == null) {
            queryParam = new ArrayList<>();
        }
        queryParam.add(new KeyValuePair(key, value));
        return this;
    }

    public NoBodyParam addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) {
            add(e.getKey(), e.getValue());
        }
        return this;
    }

    /** The query parameters in the order they were added, or null when there are none. */
    public List<KeyValuePair> getQueryParam() {
        return queryParam;
    }

    @Override
    protected String buildCacheKey() {
        StringBuilder key = new StringBuilder(getSimpleUrl());
        if (queryParam != null) {
            for (int i = 0; i < queryParam.size(); i++) {
                KeyValuePair pair = queryParam.get(i);
                key.append(i == 0 ? '?' : '&').append(pair.getKey()).append('=').append(pair.getValue());
            }
        }
        return key.toString();
    }

    @Override
    public HttpUrl getHttpUrl() {
        HttpUrl.Builder builder = HttpUrl.get(getSimpleUrl()).newBuilder();
        if (queryParam != null) {
            for (KeyValuePair pair : queryParam) {
                builder.addQueryParameter(pair.getKey(), pair.getValue() == null ? "" : String.valueOf(pair.getValue()));
            }
        }
        return builder.build();
    }
}
