// Stand-in for LoadSir's load service under its renamed name (com.zenlenix.loadinglayout.b), written from the project's calls.
package com.zenlenix.loadinglayout;

import android.content.Context;
import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The calls of LoadService by their renamed names: b current state, c set up a state's view, d show a state, e show the content. */
public interface b<T> {
    Class<? extends Callback> b();

    LoadService<T> c(Class<? extends Callback> callback, Function2<Context, View, Unit> transport);

    void d(Class<? extends Callback> callback);

    void e();
}
