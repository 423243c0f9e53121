/*
 * Exposes a single TextView as the binding root; getRoot returns the public, non-final rootView
 * field as it stands.
 */
package com.zenvolix.xintai.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRvAutoTextBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
