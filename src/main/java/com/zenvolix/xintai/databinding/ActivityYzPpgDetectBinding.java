/*
 * Implements ViewBinding over a single mutable LinearLayout field, which getRoot returns exactly
 * as it stands when called.
 */
package com.zenvolix.xintai.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityYzPpgDetectBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
