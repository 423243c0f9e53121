/*
 * Binds the item_rv_brilevio_data layout to a typed holder for its LinearLayout root and four
 * required children, one ImageView and three TextViews. inflate builds the view tree and passes
 * its root to bind. bind looks up each child by id in a fixed order and throws at the first one it
 * cannot find. The constructor sets every field once, so a binding keeps pointing at the views it
 * was built from.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

/**
 * Typed handle on the item_rv_brilevio_data layout: the root plus four children, all of which must
 * exist.
 */
public final class ItemRvBrilevioDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemData;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemUnit;

  public ItemRvBrilevioDataBinding(@NonNull LinearLayout rootView, @NonNull TextView itemData,
      @NonNull ImageView itemIcon, @NonNull TextView itemTitle, @NonNull TextView itemUnit) {
    this.rootView = rootView;
    this.itemData = itemData;
    this.itemIcon = itemIcon;
    this.itemTitle = itemTitle;
    this.itemUnit = itemUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvBrilevioDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters but leaves
    // the view detached. It is added below only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_brilevio_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvBrilevioDataBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that failed. A
    // full pass returns from inside the block, so the lines after it run only when a child is
    // missing.
    missingId: {
      id = R.id.itemData;
      TextView itemData = ViewBindings.findChildViewById(rootView, id);
      if (itemData == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.itemUnit;
      TextView itemUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemUnit == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, and only after all four children were found.
      return new ItemRvBrilevioDataBinding((LinearLayout) rootView, itemData, itemIcon, itemTitle,
          itemUnit);
    }
    // The numeric id is turned into its resource name so the message names the child. For example,
    // if only itemUnit is absent, the message names itemUnit. If itemIcon and itemUnit are both
    // absent, itemIcon is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
