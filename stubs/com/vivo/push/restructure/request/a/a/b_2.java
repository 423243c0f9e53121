// Stand-in for a vivo push SDK internal (R8 name restructure.request.a.a.b_2): a request handler; its factory a_2 makes one for a request.
package com.vivo.push.restructure.request.a.a;

public class b_2 {
    public interface a_2 {
        b_2 a(com.vivo.push.restructure.request.a.a.a_2 request);
    }

    protected final com.vivo.push.restructure.request.a.a.a_2 request;

    public b_2(com.vivo.push.restructure.request.a.a.a_2 request) {
        this.request = request;
    }
}
