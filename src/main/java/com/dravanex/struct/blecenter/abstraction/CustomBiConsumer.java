package com.dravanex.struct.blecenter.abstraction;

/** Takes two values (a reply and its request context). */
@FunctionalInterface
public interface CustomBiConsumer<A, B> {
    void accept(A a, B b);
}
