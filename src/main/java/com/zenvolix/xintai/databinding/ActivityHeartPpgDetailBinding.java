/*
 * Exposes a public non-final ConstraintLayout root through ViewBinding; with no inflate or bind,
 * getRoot returns null until rootView is assigned.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityHeartPpgDetailBinding implements ViewBinding {
  // Not assigned in this class.
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
