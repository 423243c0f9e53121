/*
 * Exposes a SwipeMenuLayout as a list row's root through ViewBinding; getRoot returns the public,
 * assignable rootView field unchanged.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenvolix.xintai.view.SwipeMenuLayout;

public final class ItemRvAllMessageInfoBinding implements ViewBinding {
  @NonNull
  public SwipeMenuLayout rootView;

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }
}
