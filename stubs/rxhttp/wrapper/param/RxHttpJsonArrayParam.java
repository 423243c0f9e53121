// Stand-in for the generated RxHttpJsonArrayParam (a request with a JSON-array body), written from the project's calls.
package rxhttp.wrapper.param;

public class RxHttpJsonArrayParam extends RxHttp<RxHttpJsonArrayParam> {
    public RxHttpJsonArrayParam(JsonArrayParam param) {
        super(param);
    }

    /** Adds every element of a JSON array given as text to the body. */
    public RxHttpJsonArrayParam addAll(String jsonArray) {
        ((JsonArrayParam) param).addAll(jsonArray);
        return this;
    }
}
