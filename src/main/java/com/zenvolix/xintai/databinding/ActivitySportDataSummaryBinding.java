/*
 * Exposes a CoordinatorLayout as ViewBinding root, returning whatever the public, non-final
 * rootView field holds; nothing here inflates or assigns it.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivitySportDataSummaryBinding implements ViewBinding {
  @NonNull
  public CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
