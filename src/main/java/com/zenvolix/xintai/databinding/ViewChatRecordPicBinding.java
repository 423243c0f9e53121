/*
 * Holds a ShapeableImageView root in a public, non-final field with no constructor or bind;
 * getRoot returns whatever was last assigned.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ViewChatRecordPicBinding implements ViewBinding {
  @NonNull
  public ShapeableImageView rootView;

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }
}
