/*
 * Exposes a CoordinatorLayout through the ViewBinding interface; getRoot returns whatever view the
 * rootLayout field currently holds.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivitySleepDataSummaryBinding implements ViewBinding {
  @NonNull
  public CoordinatorLayout rootLayout;

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }
}
