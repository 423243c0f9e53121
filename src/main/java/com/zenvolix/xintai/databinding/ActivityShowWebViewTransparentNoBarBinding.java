/*
 * Binds a bare frame layout whose root doubles as its only content view, so rootView and content
 * are the same object. inflate creates it from the layout and bind wraps the given view without
 * any id lookups.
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

public final class ActivityShowWebViewTransparentNoBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  public ActivityShowWebViewTransparentNoBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowWebViewTransparentNoBarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowWebViewTransparentNoBarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand so bind gets the layout root itself; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_show_web_view_transparent_no_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowWebViewTransparentNoBarBinding bind(@NonNull View rootView) {
    // Rejects a null view explicitly with the message rootView, since the cast below would let
    // null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout content = (FrameLayout) rootView;

    return new ActivityShowWebViewTransparentNoBarBinding((FrameLayout) rootView, content);
  }
}
