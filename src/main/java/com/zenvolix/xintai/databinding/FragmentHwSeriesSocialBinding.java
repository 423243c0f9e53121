/*
 * Same shape as the other root-only bindings but typed to CoordinatorLayout; getRoot returns
 * rootLayout, which stays null until something assigns it.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentHwSeriesSocialBinding implements ViewBinding {
  @NonNull
  public CoordinatorLayout rootLayout;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }
}
