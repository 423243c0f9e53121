/*
 * Wraps a FlexboxLayout root with no child lookups.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class ViewBloodPressureRagingEnumBinding implements ViewBinding {
  @NonNull
  public final FlexboxLayout rootView;

  public ViewBloodPressureRagingEnumBinding(@NonNull FlexboxLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBloodPressureRagingEnumBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message rootView. A non-FlexboxLayout
    // view throws ClassCastException at the cast below, and any children are accepted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewBloodPressureRagingEnumBinding((FlexboxLayout) rootView);
  }
}
