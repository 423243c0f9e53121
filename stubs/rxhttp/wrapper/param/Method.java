// Stand-in for RxHttp (rxhttp.wrapper.param.Method), written from the project's calls.
package rxhttp.wrapper.param;

public enum Method {
    GET, HEAD, POST, PUT, PATCH, DELETE
}
