/*
 * Exposes a ConstraintLayout root through getRoot; rootView is not final and is assigned by
 * callers, null until then.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemRvSearchRiskBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
