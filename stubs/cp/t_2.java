// Stand-in for the generated RxHttpJsonParam (a request with a JSON-object body) under its renamed name cp.t_2, written from the project's calls.
package cp;

import java.util.Map;

public class t_2 extends n_2<t_2> {
    public t_2(k_2 param) {
        super(param);
    }

    /** Adds every member of a JSON object given as text to the body. */
    public t_2 addAll(String jsonObject) {
        ((k_2) param).addAll(jsonObject);
        return this;
    }

    public t_2 addAll(Map<String, ?> map) {
        ((k_2) param).addAll(map);
        return this;
    }

    /** addAll under the other names the app uses for it. */
    public t_2 D(String jsonObject) {
        return addAll(jsonObject);
    }

    public t_2 E(Map<String, ?> map) {
        return addAll(map);
    }

    public t_2 setBody(String jsonObject) {
        return addAll(jsonObject);
    }
}
