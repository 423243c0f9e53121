// Stand-in for a vivo push SDK internal (R8 name restructure.request.a.a.a_2): a request to the push service.
package com.vivo.push.restructure.request.a.a;

public class a_2 {
}
