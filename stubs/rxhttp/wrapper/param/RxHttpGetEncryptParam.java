// Stand-in for the generated RxHttpGetEncryptParam (a GET whose query the app encrypts), written from the project's calls.
package rxhttp.wrapper.param;

public class RxHttpGetEncryptParam extends RxHttpNoBodyParam {
    public RxHttpGetEncryptParam(NoBodyParam param) {
        super(param);
    }
}
