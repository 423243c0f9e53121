/*
 * Implements ViewBinding over one mutable LinearLayout field, and getRoot returns whatever that
 * field holds at the moment of the call.
 */
package com.zenvolix.xintai.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomTabMessageBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
