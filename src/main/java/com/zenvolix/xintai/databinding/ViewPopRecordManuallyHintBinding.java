/*
 * Holds a FrameLayout root in a public, non-final field; getRoot returns that field unchanged,
 * which is null before any caller assigns it.
 */
package com.zenvolix.xintai.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewPopRecordManuallyHintBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
