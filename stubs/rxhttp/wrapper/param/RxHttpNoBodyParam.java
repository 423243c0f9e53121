// Stand-in for the generated RxHttpNoBodyParam (a request with its parameters in the query), written from the project's calls.
package rxhttp.wrapper.param;

import java.util.Map;

public class RxHttpNoBodyParam extends RxHttp<RxHttpNoBodyParam> {
    public RxHttpNoBodyParam(NoBodyParam param) {
        super(param);
    }

    /** Adds every entry as a query parameter. */
    public RxHttpNoBodyParam addAll(Map<String, ?> map) {
        ((NoBodyParam) param).addAll(map);
        return this;
    }
}
