/*
 * Holds only a ConstraintLayout root that callers set directly and returns it from getRoot; no
 * views are inflated or looked up.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemRvFamilyMemberBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
