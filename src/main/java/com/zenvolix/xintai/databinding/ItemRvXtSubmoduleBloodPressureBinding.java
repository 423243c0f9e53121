/*
 * Binds a row holding a BloodPressureHistogram, an icon, a divider and five text views to typed
 * fields under a ConstraintLayout root. inflate creates the row without attaching it, adds it to
 * the parent only on request, and passes it to bind. bind searches the eight ids in a fixed order
 * and constructs the binding only when all are present. The first absent id ends the search and
 * becomes the exception message.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.BloodPressureHistogram;

public final class ItemRvXtSubmoduleBloodPressureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bpDivider;

  @NonNull
  public final BloodPressureHistogram subModuleBpChart;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  @NonNull
  public final ImageView subModuleIcon;

  @NonNull
  public final TextView subModuleName;

  @NonNull
  public final TextView subModuleRiskContent;

  @NonNull
  public final TextView subModuleTime;

  /**
   * Stores the eight children and the root as given, without checks; bind is the path that
   * guarantees each one was found.
   */
  public ItemRvXtSubmoduleBloodPressureBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bpDivider, @NonNull BloodPressureHistogram subModuleBpChart,
      @NonNull TextView subModuleData1, @NonNull TextView subModuleData2,
      @NonNull ImageView subModuleIcon, @NonNull TextView subModuleName,
      @NonNull TextView subModuleRiskContent, @NonNull TextView subModuleTime) {
    this.rootView = rootView;
    this.bpDivider = bpDivider;
    this.subModuleBpChart = subModuleBpChart;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.subModuleIcon = subModuleIcon;
    this.subModuleName = subModuleName;
    this.subModuleRiskContent = subModuleRiskContent;
    this.subModuleTime = subModuleTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvXtSubmoduleBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_xt_submodule_blood_pressure, parent, false);
    // A true attachToParent relies on a non-null parent here, since the inflate call above never
    // attaches the row.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvXtSubmoduleBloodPressureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Searches run top to bottom, so with both subModuleIcon and subModuleTime absent, the break
    // happens at subModuleIcon and id reports that one.
    missingId: {
      id = R.id.bpDivider;
      View bpDivider = ViewBindings.findChildViewById(rootView, id);
      if (bpDivider == null) {
        break missingId;
      }

      id = R.id.subModuleBpChart;
      // findChildViewById returns the type of the receiving variable. A view of another class
      // under this id therefore throws ClassCastException here rather than reaching the
      // missing-view path.
      BloodPressureHistogram subModuleBpChart = ViewBindings.findChildViewById(rootView, id);
      if (subModuleBpChart == null) {
        break missingId;
      }

      id = R.id.subModuleData1;
      TextView subModuleData1 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleData1 == null) {
        break missingId;
      }

      id = R.id.subModuleData2;
      TextView subModuleData2 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleData2 == null) {
        break missingId;
      }

      id = R.id.subModuleIcon;
      ImageView subModuleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subModuleIcon == null) {
        break missingId;
      }

      id = R.id.subModuleName;
      TextView subModuleName = ViewBindings.findChildViewById(rootView, id);
      if (subModuleName == null) {
        break missingId;
      }

      id = R.id.subModuleRiskContent;
      TextView subModuleRiskContent = ViewBindings.findChildViewById(rootView, id);
      if (subModuleRiskContent == null) {
        break missingId;
      }

      id = R.id.subModuleTime;
      TextView subModuleTime = ViewBindings.findChildViewById(rootView, id);
      if (subModuleTime == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast is the last point where
      // binding can fail.
      return new ItemRvXtSubmoduleBloodPressureBinding((ConstraintLayout) rootView, bpDivider,
          subModuleBpChart, subModuleData1, subModuleData2, subModuleIcon, subModuleName,
          subModuleRiskContent, subModuleTime);
    }
    // The name comes from the root's Resources, giving the package:type/entry form of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
