/*
 * Binds a blood pressure data row of three texts, infoValue, itemData and itemTitle, under a
 * LinearLayout root. inflate creates the row unattached, optionally adds it to parent, and calls
 * bind. bind finds the three texts in that order and stops at the first one missing.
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

public final class ItemRvBloodPressureDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView infoValue;

  @NonNull
  public final TextView itemData;

  @NonNull
  public final TextView itemTitle;

  public ItemRvBloodPressureDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView infoValue, @NonNull TextView itemData, @NonNull TextView itemTitle) {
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
  public static ItemRvBloodPressureDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent serves only for layout params, and the flag below adds the
    // row.
    View root = inflater.inflate(R.layout.item_rv_blood_pressure_data, parent, false);
    // A null parent cannot be used with a true flag.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvBloodPressureDataBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, reports the missing ID.
    int id;
    // id holds the ID of the current lookup, so after a break it identifies the absent view.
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

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemRvBloodPressureDataBinding((LinearLayout) rootView, infoValue, itemData,
          itemTitle);
    }
    // Example: with infoValue present but itemData absent, id is R.id.itemData here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
