/*
 * Wraps the item_rv_send_photo layout, whose only bound view is its LinearLayout root. inflate
 * creates it and bind wraps it.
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

public final class ItemRvSendPhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemRvSendPhotoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvSendPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the item rather than parent; parent must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_rv_send_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSendPhotoBinding bind(@NonNull View rootView) {
    // There are no child ids to resolve, so the only checks are this null test and the cast below,
    // which fails if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRvSendPhotoBinding((LinearLayout) rootView);
  }
}
