// Stand-in for RxHttp (rxhttp.wrapper.param.FormParam), written from the project's calls.
package rxhttp.wrapper.param;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Parameters sent as a form; with a file among them, as a multipart form. */
public class FormParam extends AbstractParam<FormParam> {
    private final Map<String, Object> bodyParam = new LinkedHashMap<>();
    private final List<Map.Entry<String, File>> files = new ArrayList<>();

    public FormParam(String url, Method method) {
        super(url, method);
    }

    @Override
    public FormParam add(String key, Object value) {
        // A repeated key replaces the earlier value here, because the parameters are kept in a
        // map; RxHttp's FormParam keeps them as a list of key-value pairs and sends both.
        bodyParam.put(key, value);
        return this;
    }

    public FormParam addAll(Map<String, ?> map) {
        bodyParam.putAll(map);
        return this;
    }

    public FormParam addFile(String key, File file) {
        files.add(new java.util.AbstractMap.SimpleEntry<>(key, file));
        return this;
    }

    public Map<String, Object> getBodyParam() {
        return bodyParam;
    }

    @Override
    public RequestBody getRequestBody() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : bodyParam.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : bodyParam.entrySet()) {
            multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
        }
        for (Map.Entry<String, File> f : files) {
            multipart.addFormDataPart(f.getKey(), f.getValue().getName(),
                    RequestBody.create(f.getValue(), MediaType.parse("application/octet-stream")));
        }
        return multipart.build();
    }

    @Override
    protected String buildCacheKey() {
        return getSimpleUrl() + "?" + bodyParam;
    }
}
