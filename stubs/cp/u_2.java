// Stand-in for the generated RxHttpNoBodyParam (a request with its parameters in the query) under its renamed name cp.u_2, written from the project's calls.
package cp;

import java.util.Map;

public class u_2 extends n_2<u_2> {
    public u_2(l_2 param) {
        super(param);
    }

    /** Adds every entry as a query parameter. */
    public u_2 addAll(Map<String, ?> map) {
        ((l_2) param).addAll(map);
        return this;
    }

    public u_2 D(Map<String, ?> map) {
        return addAll(map);
    }
}
