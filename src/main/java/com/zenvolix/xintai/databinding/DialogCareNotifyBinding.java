/*
 * Implements ViewBinding over a single mutable ConstraintLayout field, and getRoot returns
 * whatever that field holds at the moment of the call.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogCareNotifyBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
