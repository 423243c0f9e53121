// Stand-in for LoadSir (com.zenlenix.loadinglayout.LoadService), written from the project's calls.
package com.zenlenix.loadinglayout;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.HashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A registered view, put inside a frame that takes its place in the layout. showCallback puts the
 * state's layout in the frame in place of the view; showSuccess brings the view back.
 */
public class LoadService<T> {
    private final Context context;
    private final View content;
    private final FrameLayout frame;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private Class<? extends Callback> current;

    LoadService(Object target) {
        View view;
        if (target instanceof Activity) {
            ViewGroup root = ((Activity) target).findViewById(android.R.id.content);
            view = root.getChildAt(0);
        } else {
            view = (View) target;
        }
        content = view;
        context = view.getContext();
        frame = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(frame, index, params);
        }
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private View stateView(Class<? extends Callback> callback) {
        Callback instance = callbacks.get(callback);
        if (instance == null) {
            try {
                instance = callback.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + callback.getName(), e);
            }
            callbacks.put(callback, instance);
        }
        return instance.obtainRootView(context, frame);
    }

    /** Hands the state's view to transport now, to set it up before it is shown. */
    public LoadService<T> setCallBack(Class<? extends Callback> callback,
                                      Function2<Context, View, Unit> transport) {
        transport.invoke(context, stateView(callback));
        return this;
    }

    /** Shows the state's layout in place of the registered view. */
    public void showCallback(Class<? extends Callback> callback) {
        View view = stateView(callback);
        for (int i = 0; i < frame.getChildCount(); i++) {
            frame.getChildAt(i).setVisibility(View.GONE);
        }
        if (view.getParent() == null) {
            frame.addView(view);
        }
        view.setVisibility(View.VISIBLE);
        current = callback;
    }

    /** Shows the registered view again. */
    public void showSuccess() {
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            child.setVisibility(child == content ? View.VISIBLE : View.GONE);
        }
        current = null;
    }

    /** The state shown now, or null while the registered view is shown. */
    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }

    /** The frame that took the registered view's place. */
    public FrameLayout getLoadLayout() {
        return frame;
    }
}
