// Stand-in for LoadSir (com.zenlenix.loadinglayout.Callback), written from the project's calls.
package com.zenlenix.loadinglayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** One state a registered view can show in its place (empty, error, loading...): a layout. */
public abstract class Callback {
    private View rootView;

    /** The layout of this state. */
    protected abstract int onCreateView();

    /** This state's view, inflated once, the first time it is asked for. */
    View obtainRootView(Context context, ViewGroup parent) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        }
        return rootView;
    }
}
