/*
 * Binds the item_rv_hrv_daily_data layout, whose root is a LinearLayout holding the hrvValue and
 * timePeriod text views. inflate creates the tree and passes it to bind. bind finds both children
 * and stores them with the root in final fields, or throws naming the first one it cannot find.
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

public final class ItemRvHrvDailyDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView hrvValue;

  @NonNull
  public final TextView timePeriod;

  public ItemRvHrvDailyDataBinding(@NonNull LinearLayout rootView, @NonNull TextView hrvValue,
      @NonNull TextView timePeriod) {
    this.rootView = rootView;
    this.hrvValue = hrvValue;
    this.timePeriod = timePeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvHrvDailyDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that could not be found.
    int id;
    // hrvValue is checked before timePeriod, so when both are missing the message names hrvValue
    // only. In every case id holds the lookup that failed when the block is left.
    missingId: {
      id = R.id.hrvValue;
      TextView hrvValue = ViewBindings.findChildViewById(rootView, id);
      if (hrvValue == null) {
        break missingId;
      }

      id = R.id.timePeriod;
      TextView timePeriod = ViewBindings.findChildViewById(rootView, id);
      if (timePeriod == null) {
        break missingId;
      }

      return new ItemRvHrvDailyDataBinding((LinearLayout) rootView, hrvValue, timePeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRvHrvDailyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still gives the root layout params from parent. The manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_hrv_daily_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
