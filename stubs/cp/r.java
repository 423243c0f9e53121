// Stand-in for the generated RxHttpGetEncryptParam (a GET whose query the app encrypts) under its renamed name cp.r, written from the project's calls.
package cp;

public class r extends u_2 {
    public r(l_2 param) {
        super(param);
    }
}
