/*
 * Returns rootView, a public non-final ConstraintLayout field that callers set, as the ViewBinding
 * root through getRoot; holds nothing else.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPagerGuidanceContentBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
