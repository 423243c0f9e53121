// Stand-in for LoadSir's load service under its second renamed name (com.zenlenix.loadinglayout.b_2), written from the project's calls.
package com.zenlenix.loadinglayout;

/** The same calls as {@link b}; LoadSir.e() hands back a LoadService, which is both. */
public interface b_2<T> extends b<T> {
}
