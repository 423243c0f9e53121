/*
 * Returns rootView, a public non-final LinearLayout field that callers assign, as the ViewBinding
 * root; nothing else is held.
 */
package com.zenvolix.xintai.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GuideHomeDeviceSetBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
