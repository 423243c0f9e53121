/*
 * Binds the item_rv_heart_rate_data layout. inflate creates the view tree, and bind finds the
 * infoValue, itemData and itemTitle text views under a LinearLayout root and stores them in final
 * fields. bind throws as soon as one of the three is missing and names it, so any binding it
 * returns holds all three views.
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

public final class ItemRvHeartRateDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView infoValue;

  @NonNull
  public final TextView itemData;

  @NonNull
  public final TextView itemTitle;

  public ItemRvHeartRateDataBinding(@NonNull LinearLayout rootView, @NonNull TextView infoValue,
      @NonNull TextView itemData, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.infoValue = infoValue;
    this.itemData = itemData;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvHeartRateDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that could not be found.
    int id;
    // Lookups run in field order. If itemData is missing, id still equals R.id.itemData when the
    // block is left, and getResourceName turns it into the name shown in the exception.
    missingId: {
      id = R.id.infoValue;
      TextView infoValue = ViewBindings.findChildViewById(rootView, id);
      if (infoValue == null) {
        break missingId;
      }

      id = R.id.itemData;
      TextView itemData = ViewBindings.findChildViewById(rootView, id);
      if (itemData == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws a ClassCastException.
      return new ItemRvHeartRateDataBinding((LinearLayout) rootView, infoValue, itemData,
          itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRvHeartRateDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root here; attachToParent set to true adds it below and
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_heart_rate_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
