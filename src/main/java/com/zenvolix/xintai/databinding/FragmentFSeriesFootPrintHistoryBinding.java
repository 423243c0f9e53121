/*
 * Wraps a CoordinatorLayout for the view-binding interface; getRoot hands back the current value
 * of the public, non-final root field.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentFSeriesFootPrintHistoryBinding implements ViewBinding {
  @NonNull
  public CoordinatorLayout root;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }
}
