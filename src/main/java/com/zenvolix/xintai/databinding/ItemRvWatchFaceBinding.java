/*
 * Exposes the FrameLayout held in rootFrame as the binding's root, and getRoot returns that field
 * as it stands.
 */
package com.zenvolix.xintai.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRvWatchFaceBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootFrame;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }
}
