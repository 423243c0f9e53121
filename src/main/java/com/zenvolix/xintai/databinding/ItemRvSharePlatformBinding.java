/*
 * Wraps the item_rv_share_platform layout, whose root is itself a TextView. inflate builds it and
 * bind exposes it through two fields.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvaria.za.R;

public final class ItemRvSharePlatformBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textAlias;

  public ItemRvSharePlatformBinding(@NonNull TextView rootView, @NonNull TextView textAlias) {
    this.rootView = rootView;
    this.textAlias = textAlias;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvSharePlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the TextView itself as root; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_rv_share_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSharePlatformBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed: textAlias is the root itself, the same object as rootView, and the cast
    // throws if the root is not a TextView.
    TextView textAlias = (TextView) rootView;

    return new ItemRvSharePlatformBinding((TextView) rootView, textAlias);
  }
}
