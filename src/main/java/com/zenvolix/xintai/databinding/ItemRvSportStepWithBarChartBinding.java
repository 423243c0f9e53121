/*
 * Binds the item_rv_sport_step_with_bar_chart layout to a holder for its ConstraintLayout root and
 * ten required children, among them a Guideline and an MPAndroidChart BarChart. It also has a
 * layout field that points at the root itself. inflate builds the tree and passes it to bind. bind
 * checks the children one by one in field order and throws at the first one missing, naming its
 * id. The fields are final, so the chart and text views callers see stay the same instances for
 * the life of the binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.BarChart;

public final class ItemRvSportStepWithBarChartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dayTitle;

  @NonNull
  public final TextView everyDayTitle;

  /**
   * The Guideline is looked up by id like any other child. A layout that drops it fails bind just
   * as a missing text view would.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView noDataTip;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  @NonNull
  public final ImageView subModuleIcon;

  /**
   * Alias of rootView: bind assigns the cast root here, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView subModuleName;

  @NonNull
  public final BarChart subModuleStepChart;

  @NonNull
  public final TextView subModuleTime;

  public ItemRvSportStepWithBarChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayTitle, @NonNull TextView everyDayTitle, @NonNull Guideline guideline,
      @NonNull TextView noDataTip, @NonNull TextView subModuleData1,
      @NonNull TextView subModuleData2, @NonNull ImageView subModuleIcon,
      @NonNull ConstraintLayout layout, @NonNull TextView subModuleName,
      @NonNull BarChart subModuleStepChart, @NonNull TextView subModuleTime) {
    this.rootView = rootView;
    this.dayTitle = dayTitle;
    this.everyDayTitle = everyDayTitle;
    this.guideline = guideline;
    this.noDataTip = noDataTip;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.subModuleIcon = subModuleIcon;
    this.layout = layout;
    this.subModuleName = subModuleName;
    this.subModuleStepChart = subModuleStepChart;
    this.subModuleTime = subModuleTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvSportStepWithBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout parameters. It is attached
    // below on request, and that step needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_rv_sport_step_with_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSportStepWithBarChartBinding bind(@NonNull View rootView) {
    int id;
    // Every null result breaks out of this labeled block with id still set to the child that
    // failed. Only a pass through all ten lookups reaches the return inside.
    missingId: {
      id = R.id.dayTitle;
      TextView dayTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayTitle == null) {
        break missingId;
      }

      id = R.id.everyDayTitle;
      TextView everyDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (everyDayTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.noDataTip;
      TextView noDataTip = ViewBindings.findChildViewById(rootView, id);
      if (noDataTip == null) {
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

      // The root cast happens partway through the lookups. If the root is not a ConstraintLayout,
      // this throws ClassCastException once the first seven children are found, and subModuleName,
      // subModuleStepChart and subModuleTime are never checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.subModuleName;
      TextView subModuleName = ViewBindings.findChildViewById(rootView, id);
      if (subModuleName == null) {
        break missingId;
      }

      id = R.id.subModuleStepChart;
      // The declared type fixes the expected class. A view with this id that is not a BarChart
      // fails with ClassCastException instead of the missing-view error.
      BarChart subModuleStepChart = ViewBindings.findChildViewById(rootView, id);
      if (subModuleStepChart == null) {
        break missingId;
      }

      id = R.id.subModuleTime;
      TextView subModuleTime = ViewBindings.findChildViewById(rootView, id);
      if (subModuleTime == null) {
        break missingId;
      }

      return new ItemRvSportStepWithBarChartBinding((ConstraintLayout) rootView, dayTitle,
          everyDayTitle, guideline, noDataTip, subModuleData1, subModuleData2, subModuleIcon, layout,
          subModuleName, subModuleStepChart, subModuleTime);
    }
    // For example, if noDataTip and subModuleStepChart are both absent, the message names
    // noDataTip, the fourth lookup, and the chart is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
