// Stand-in for an AMap location SDK internal (R8 name e.a_2): the offline locator's settings; the app implements it.
package com.amap.location.e;

public interface a_2 {
    boolean a();

    long b();

    boolean c();

    int d();

    int e();

    int f();

    int g();

    int h();

    boolean i();

    float j();

    int k();

    float l();

    int m();

    int n();

    boolean o();
}
