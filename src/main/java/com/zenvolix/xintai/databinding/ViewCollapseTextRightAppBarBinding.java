/*
 * Holds an AppBarLayout root in a public, non-final field with no bind method; getRoot returns its
 * current value.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ViewCollapseTextRightAppBarBinding implements ViewBinding {
  @NonNull
  public AppBarLayout rootView;

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }
}
