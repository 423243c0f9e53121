/*
 * Exposes a constraint-layout root through a public, non-final field; getRoot just returns it, and
 * no code here sets it.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemRvChatRecordBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
