/*
 * Binds the item_rv_module_bs_v item layout to an IndicatorBar, the risk and time text views and
 * two numbered text views, all non-null. inflate creates the tree under an optional parent and
 * passes it to bind. bind can also be called alone on an existing tree, and it returns only after
 * all five children are found.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.IndicatorBar;

public final class ItemRvModuleBsVBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IndicatorBar chart;

  @NonNull
  public final TextView risk;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView time;

  /**
   * Stores the views as given, with no checks; bind is the path that guarantees each one was
   * found.
   */
  public ItemRvModuleBsVBinding(@NonNull ConstraintLayout rootView, @NonNull IndicatorBar chart,
      @NonNull TextView risk, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.chart = chart;
    this.risk = risk;
    this.text1 = text1;
    this.text2 = text2;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvModuleBsVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_module_bs_v, parent, false);
    // Root was inflated detached, so adding it here is the only way it joins parent, which must
    // then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleBsVBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order and stop at the first null, so only that ID is reported even
    // if later ones are missing too.
    missingId: {
      id = R.id.vBsChart;
      IndicatorBar chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.vBsRisk;
      TextView risk = ViewBindings.findChildViewById(rootView, id);
      if (risk == null) {
        break missingId;
      }

      id = R.id.vBsText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.vBsText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.vBsTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new ItemRvModuleBsVBinding((ConstraintLayout) rootView, chart, risk, text1, text2,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
