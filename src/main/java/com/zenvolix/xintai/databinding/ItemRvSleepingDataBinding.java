/*
 * Gives typed access to the item_rv_sleeping_data layout: a LinearLayout root with the TextViews
 * itemData, itemGrade and itemTitle. The root is exposed twice, as rootView and rootAlias. inflate
 * builds the tree and passes it to bind, which resolves the three children in order and throws
 * naming the first one missing.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvSleepingDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemData;

  @NonNull
  public final TextView itemGrade;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout rootAlias;

  public ItemRvSleepingDataBinding(@NonNull LinearLayout rootView, @NonNull TextView itemData,
      @NonNull TextView itemGrade, @NonNull TextView itemTitle, @NonNull LinearLayout rootAlias) {
    this.rootView = rootView;
    this.itemData = itemData;
    this.itemGrade = itemGrade;
    this.itemTitle = itemTitle;
    this.rootAlias = rootAlias;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvSleepingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the item root rather than parent; attaching is done below only on request, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.item_rv_sleeping_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSleepingDataBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // Each break skips the later lookups, so if itemGrade and itemTitle are both absent only
    // itemGrade is reported.
    missingId: {
      id = R.id.itemData;
      TextView itemData = ViewBindings.findChildViewById(rootView, id);
      if (itemData == null) {
        break missingId;
      }

      id = R.id.itemGrade;
      TextView itemGrade = ViewBindings.findChildViewById(rootView, id);
      if (itemGrade == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // rootAlias needs no lookup: it is the root view itself, so rootAlias and rootView always
      // refer to the same object. The cast throws if the root is not a LinearLayout.
      LinearLayout rootAlias = (LinearLayout) rootView;

      return new ItemRvSleepingDataBinding((LinearLayout) rootView, itemData, itemGrade, itemTitle,
          rootAlias);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
