/*
 * Holds a FloatingActionButton as the root in a public, non-final field; getRoot returns that
 * field's current value, which is null until some caller assigns it.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewSelectDiastolicMarkerBinding implements ViewBinding {
  @NonNull
  public FloatingActionButton rootView;

  @Override
  @NonNull
  public FloatingActionButton getRoot() {
    return rootView;
  }
}
