/*
 * Exposes a FrameLayout root through getRoot, which returns whatever the public rootView field
 * holds at call time.
 */
package com.zenvolix.xintai.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
