/*
 * Binds the item_rv_module_weight_v layout, which holds a LineChart, a Barrier and four text
 * views, so that callers read them as typed fields instead of searching by id. inflate builds the
 * tree, attaches it only on request, and delegates to bind. bind performs six ordered lookups and
 * either builds the instance or throws NullPointerException naming the first missing id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ItemRvModuleWeightVBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final LineChart vWeightChart;

  @NonNull
  public final TextView vWeightRisk;

  @NonNull
  public final TextView vWeightText1;

  @NonNull
  public final TextView vWeightText2;

  @NonNull
  public final TextView vWeightTime;

  public ItemRvModuleWeightVBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier1, @NonNull LineChart vWeightChart, @NonNull TextView vWeightRisk,
      @NonNull TextView vWeightText1, @NonNull TextView vWeightText2, @NonNull TextView vWeightTime) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.vWeightChart = vWeightChart;
    this.vWeightRisk = vWeightRisk;
    this.vWeightText1 = vWeightText1;
    this.vWeightText2 = vWeightText2;
    this.vWeightTime = vWeightTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvModuleWeightVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent here only for layout params; attaching is handled separately in the
    // next step.
    View root = inflater.inflate(R.layout.item_rv_module_weight_v, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleWeightVBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    missingId: {
      // The Barrier is a ConstraintLayout helper, yet it is looked up and required like the
      // visible views, so a layout without barrier_1 makes every bind fail with that id before any
      // other lookup.
      id = R.id.barrier_1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.vWeightChart;
      LineChart vWeightChart = ViewBindings.findChildViewById(rootView, id);
      if (vWeightChart == null) {
        break missingId;
      }

      id = R.id.vWeightRisk;
      TextView vWeightRisk = ViewBindings.findChildViewById(rootView, id);
      if (vWeightRisk == null) {
        break missingId;
      }

      id = R.id.vWeightText1;
      TextView vWeightText1 = ViewBindings.findChildViewById(rootView, id);
      if (vWeightText1 == null) {
        break missingId;
      }

      id = R.id.vWeightText2;
      TextView vWeightText2 = ViewBindings.findChildViewById(rootView, id);
      if (vWeightText2 == null) {
        break missingId;
      }

      id = R.id.vWeightTime;
      TextView vWeightTime = ViewBindings.findChildViewById(rootView, id);
      if (vWeightTime == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ItemRvModuleWeightVBinding((ConstraintLayout) rootView, barrier1, vWeightChart,
          vWeightRisk, vWeightText1, vWeightText2, vWeightTime);
    }
    // getResourceName gives the package:id/name text of whichever lookup broke out, for example
    // barrier_1 if the Barrier was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
