/*
 * Wraps a FlexboxLayout root and looks up no children.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class ViewBloodSugarRagingEnumBinding implements ViewBinding {
  @NonNull
  public final FlexboxLayout rootView;

  public ViewBloodSugarRagingEnumBinding(@NonNull FlexboxLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBloodSugarRagingEnumBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message rootView. A view that is not a
    // FlexboxLayout fails the cast below with ClassCastException, and its contents are never
    // checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewBloodSugarRagingEnumBinding((FlexboxLayout) rootView);
  }
}
