/*
 * Binds the views of one list-item layout and keeps them as final fields: the layout has text
 * views for a name, a time, two data lines, a risk text, and counts with their titles, plus an
 * icon, a divider, a PieChart and a nested ConstraintLayout. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each child by id in a fixed order and
 * then builds the binding. The first id that is not found stops the lookups and raises an
 * exception naming that id.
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
import com.github.mikephil.charting.charts.PieChart;

public final class ItemRvXtSubmodulePpgBinding implements ViewBinding {
  /**
   * The layout's root, the same object bind received, cast to ConstraintLayout; getRoot returns
   * it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView abnormalCount;

  @NonNull
  public final TextView abnormalTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView normalCount;

  @NonNull
  public final TextView normalTitle;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  @NonNull
  public final ImageView subModuleIcon;

  @NonNull
  public final TextView subModuleName;

  @NonNull
  public final PieChart subModulePPgChart;

  /**
   * A second ConstraintLayout found by id among the root's descendants, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout subModulePpgStatistic;

  @NonNull
  public final TextView subModuleRiskContent;

  @NonNull
  public final TextView subModuleTime;

  /**
   * After the root, the arguments come in the order bind looks the views up. bind calls this only
   * once every lookup has returned a view, so each argument is non-null there.
   */
  public ItemRvXtSubmodulePpgBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView abnormalCount, @NonNull TextView abnormalTitle, @NonNull View divider,
      @NonNull TextView normalCount, @NonNull TextView normalTitle,
      @NonNull TextView subModuleData1, @NonNull TextView subModuleData2,
      @NonNull ImageView subModuleIcon, @NonNull TextView subModuleName,
      @NonNull PieChart subModulePPgChart, @NonNull ConstraintLayout subModulePpgStatistic,
      @NonNull TextView subModuleRiskContent, @NonNull TextView subModuleTime) {
    this.rootView = rootView;
    this.abnormalCount = abnormalCount;
    this.abnormalTitle = abnormalTitle;
    this.divider = divider;
    this.normalCount = normalCount;
    this.normalTitle = normalTitle;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.subModuleIcon = subModuleIcon;
    this.subModuleName = subModuleName;
    this.subModulePPgChart = subModulePPgChart;
    this.subModulePpgStatistic = subModulePpgStatistic;
    this.subModuleRiskContent = subModuleRiskContent;
    this.subModuleTime = subModuleTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ItemRvXtSubmodulePpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view. The view is then added at most once, by the step below.
    View root = inflater.inflate(R.layout.item_rv_xt_submodule_ppg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree goes through the same checks as a view passed to bind directly, so a layout
    // lacking any required id fails here too.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. Any other type passes every lookup and then fails at the
   * cast in the return with ClassCastException.
   */
  @NonNull
  public static ItemRvXtSubmodulePpgBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. The code after the
    // block therefore runs only when a view was missing.
    missingId: {
      id = R.id.abnormalCount;
      // findChildViewById searches the root's descendants; null means no view in the tree carries
      // this id.
      TextView abnormalCount = ViewBindings.findChildViewById(rootView, id);
      if (abnormalCount == null) {
        break missingId;
      }

      id = R.id.abnormalTitle;
      TextView abnormalTitle = ViewBindings.findChildViewById(rootView, id);
      if (abnormalTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.normalCount;
      TextView normalCount = ViewBindings.findChildViewById(rootView, id);
      if (normalCount == null) {
        break missingId;
      }

      id = R.id.normalTitle;
      TextView normalTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalTitle == null) {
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

      id = R.id.subModulePPgChart;
      PieChart subModulePPgChart = ViewBindings.findChildViewById(rootView, id);
      if (subModulePPgChart == null) {
        break missingId;
      }

      id = R.id.subModulePpgStatistic;
      ConstraintLayout subModulePpgStatistic = ViewBindings.findChildViewById(rootView, id);
      if (subModulePpgStatistic == null) {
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

      // Reached only after all thirteen lookups have returned views.
      return new ItemRvXtSubmodulePpgBinding((ConstraintLayout) rootView, abnormalCount,
          abnormalTitle, divider, normalCount, normalTitle, subModuleData1, subModuleData2,
          subModuleIcon, subModuleName, subModulePPgChart, subModulePpgStatistic,
          subModuleRiskContent, subModuleTime);
    }
    // id still holds the failed lookup's id. For example, if divider is missing, abnormalCount and
    // abnormalTitle were found, the message ends with the resource name of R.id.divider (of the
    // form package:id/divider), and no later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
