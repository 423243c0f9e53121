/*
 * Exposes a public non-final LinearLayout root through ViewBinding; with no inflate or bind,
 * getRoot returns null until rootView is set.
 */
package com.zenvolix.xintai.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityHeartPpgDataBinding implements ViewBinding {
  // Not assigned in this class.
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
