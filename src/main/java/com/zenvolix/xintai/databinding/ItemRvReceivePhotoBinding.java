/*
 * Binds a received-photo row that exposes only its LinearLayout root; no child views are looked
 * up. inflate creates the row unattached, adds it to parent if requested, and returns bind's
 * result.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvaria.za.R;

public final class ItemRvReceivePhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemRvReceivePhotoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvReceivePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_receive_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvReceivePhotoBinding bind(@NonNull View rootView) {
    // No child lookup would catch a null root here. Casting null succeeds, so without this check
    // the binding would hold null as its root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRvReceivePhotoBinding((LinearLayout) rootView);
  }
}
