/*
 * Holds a RelativeLayout root in a public, non-final field, and getRoot returns whatever was last
 * assigned there, or null before any assignment.
 */
package com.zenvolix.xintai.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewPickerView2Binding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
