/*
 * Exposes an AppBarLayout root through getRoot; the root is held in a public, non-final field that
 * callers assign.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ViewXtHomeAppBarBinding implements ViewBinding {
  @NonNull
  public AppBarLayout rootView;

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

}
