// Stand-in for the generated RxHttpFormParam (a form request), written from the project's calls.
package rxhttp.wrapper.param;

import java.io.File;
import java.util.Map;

public class RxHttpFormParam extends RxHttp<RxHttpFormParam> {
    public RxHttpFormParam(FormParam param) {
        super(param);
    }

    public RxHttpFormParam addAll(Map<String, ?> map) {
        ((FormParam) param).addAll(map);
        return this;
    }

    public RxHttpFormParam addFile(String key, File file) {
        ((FormParam) param).addFile(key, file);
        return this;
    }
}
