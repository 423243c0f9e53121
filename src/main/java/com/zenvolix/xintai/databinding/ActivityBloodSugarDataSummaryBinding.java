/*
 * Holds a coordinator layout as its root and returns it from getRoot; nothing in the class assigns
 * that field.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityBloodSugarDataSummaryBinding implements ViewBinding {
  @NonNull
  public CoordinatorLayout root;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }
}
