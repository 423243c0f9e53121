// Stand-in for the generated RxHttpJsonArrayParam (a request with a JSON-array body), written from the project's calls.
package cp;

public class RxHttpJsonArrayParam extends n_2<RxHttpJsonArrayParam> {
    public RxHttpJsonArrayParam(j param) {
        super(param);
    }

    /** Adds every element of a JSON array given as text to the body. */
    public RxHttpJsonArrayParam addAll(String jsonArray) {
        ((j) param).addAll(jsonArray);
        return this;
    }

    public RxHttpJsonArrayParam D(String jsonArray) {
        return addAll(jsonArray);
    }
}
