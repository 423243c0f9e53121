/*
 * Supplies location switch values by passing each of its fifteen getters to a wrapped a_2 when one
 * is set, and otherwise returning a built-in default, such as true for a(), 6 for d() or 0.95f for
 * j(). Each call checks the delegate again, so setting or clearing it takes effect on the next
 * read.
 */
package app.location6;

/**
 * Location config that forwards every getter to {@code delegate} when it is set
 * and returns a fixed default otherwise.
 */
public class DelegatingLocationConfig implements com.amap.location.e.a_2 {
    /**
     * Public and mutable, and it may stay null, in which case every getter returns its own default
     * instead of failing.
     */
    public com.amap.location.e.a_2 delegate;

    @Override public boolean a() { return delegate != null ? delegate.a() : true; }
    @Override public long b() { return delegate != null ? delegate.b() : 0L; }
    @Override public boolean c() { return delegate != null ? delegate.c() : false; }
    @Override public int d() { return delegate != null ? delegate.d() : 6; }
    @Override public int e() { return delegate != null ? delegate.e() : 8; }
    @Override public int f() { return delegate != null ? delegate.f() : 10; }
    @Override public int g() { return delegate != null ? delegate.g() : 5; }
    @Override public int h() { return delegate != null ? delegate.h() : 100; }
    @Override public boolean i() { return delegate != null ? delegate.i() : false; }
    @Override public float j() { return delegate != null ? delegate.j() : 0.95f; }
    @Override public int k() { return delegate != null ? delegate.k() : 100; }
    @Override public float l() { return delegate != null ? delegate.l() : 1000.0f; }
    @Override public int m() { return delegate != null ? delegate.m() : 60; }
    @Override public int n() { return delegate != null ? delegate.n() : 16; }
    @Override public boolean o() { return delegate != null ? delegate.o() : false; }
}
