/*
 * Binds a row whose layout is a single TextView, so the root and text fields hold the same view.
 * bind does no child lookup; it only checks for null and casts.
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

public final class ItemRvRagingDetailSubTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public ItemRvRagingDetailSubTitleBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvRagingDetailSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_raging_detail_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvRagingDetailSubTitleBinding bind(@NonNull View rootView) {
    // Rejects null explicitly with the message "rootView"; casting null succeeds in Java, so
    // without this check both fields would silently hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    TextView text = (TextView) rootView;

    return new ItemRvRagingDetailSubTitleBinding((TextView) rootView, text);
  }
}
