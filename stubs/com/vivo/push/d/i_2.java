// Stand-in for a vivo push SDK internal (R8 name d.i_2): the handler of the notification-guide request.
package com.vivo.push.d;

final class i_2 extends com.vivo.push.restructure.request.a.a.b_2 {
    i_2(com.vivo.push.restructure.request.a.a.a_2 request) {
        super(request);
    }
}
