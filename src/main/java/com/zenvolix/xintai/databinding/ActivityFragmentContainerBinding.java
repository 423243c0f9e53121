/*
 * Binds a layout whose root FrameLayout also serves as the fragment container, so both fields hold
 * the same view. inflate builds the view tree and passes its root to bind, which checks for null
 * and casts but looks up no child views.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvaria.za.R;

public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout containerLayout;

  public ActivityFragmentContainerBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout containerLayout) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach false so the parent still supplies layout params and the inflated
    // root itself comes back; attaching there would return the parent instead. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is also the container
    FrameLayout containerLayout = (FrameLayout) rootView;

    // The cast just above throws ClassCastException for a root that is not a FrameLayout.
    return new ActivityFragmentContainerBinding((FrameLayout) rootView, containerLayout);
  }
}
