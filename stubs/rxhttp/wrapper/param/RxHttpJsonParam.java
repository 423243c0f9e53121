// Stand-in for the generated RxHttpJsonParam (a request with a JSON-object body), written from the project's calls.
package rxhttp.wrapper.param;

import java.util.Map;

public class RxHttpJsonParam extends RxHttp<RxHttpJsonParam> {
    public RxHttpJsonParam(JsonParam param) {
        super(param);
    }

    /** Adds every member of a JSON object given as text to the body. */
    public RxHttpJsonParam addAll(String jsonObject) {
        ((JsonParam) param).addAll(jsonObject);
        return this;
    }

    public RxHttpJsonParam addAll(Map<String, ?> map) {
        ((JsonParam) param).addAll(map);
        return this;
    }

    public RxHttpJsonParam setBody(String jsonObject) {
        return addAll(jsonObject);
    }
}
