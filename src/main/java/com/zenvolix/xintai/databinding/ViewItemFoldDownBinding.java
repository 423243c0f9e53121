/*
 * Binds nothing beyond a FrameLayout root, held in a public field and returned as is by getRoot.
 */
package com.zenvolix.xintai.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewItemFoldDownBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
