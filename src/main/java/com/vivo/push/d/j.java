/*
 * Factory for request handlers: a wraps the request in a new i_2, and if that constructor throws,
 * b logs code 8101 with the exception message and returns null.
 */
package com.vivo.push.d;

import com.vivo.push.util.t_2;

final class j implements com.vivo.push.restructure.request.a.a.b_2.a_2 {
    private static i_2 b(com.vivo.push.restructure.request.a.a.a_2 request) {
        try {
            return new i_2(request);
        } catch (Exception ex) {
            t_2.a(8101, ex.getMessage());
            return null;
        }
    }

    public j() {
    }

    @Override
    public final com.vivo.push.restructure.request.a.a.b_2 a(com.vivo.push.restructure.request.a.a.a_2 request) {
        return b(request);
    }
}
