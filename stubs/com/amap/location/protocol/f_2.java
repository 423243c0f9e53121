// Stand-in for an AMap location SDK internal (R8 name protocol.f_2): the client facts a network location request carries; the app supplies them.
package com.amap.location.protocol;

public interface f_2 {
    String a();

    String b();

    String c();

    String d();

    String e();

    String f();

    String g();

    boolean h();

    boolean i();

    boolean j();
}
