/*
 * Binds a row holding a LineChart, a FrameLayout, an icon, a divider and seven text views to typed
 * fields under a ConstraintLayout root. inflate creates the row without attaching it, attaches it
 * only on request and passes it to bind. bind looks up the eleven child ids in a fixed order and
 * constructs the binding only when every one is found. At the first absent id it stops and throws
 * with that id's resource name. The constructor stores what it is given without checks.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ItemRvXtSubmoduleHeartRateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView latestInfoTime;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  /**
   * Declared as the charting library's LineChart, so the layout view under this id must be a
   * LineChart or a subclass for bind to assign it.
   */
  @NonNull
  public final LineChart subModuleHeartChart;

  @NonNull
  public final FrameLayout subModuleHrChartXLabel;

  @NonNull
  public final ImageView subModuleIcon;

  @NonNull
  public final TextView subModuleName;

  @NonNull
  public final TextView subModuleRiskContent;

  @NonNull
  public final TextView subModuleRiskContentNear;

  @NonNull
  public final TextView subModuleTime;

  public ItemRvXtSubmoduleHeartRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView latestInfoTime, @NonNull TextView subModuleData1,
      @NonNull TextView subModuleData2, @NonNull LineChart subModuleHeartChart,
      @NonNull FrameLayout subModuleHrChartXLabel, @NonNull ImageView subModuleIcon,
      @NonNull TextView subModuleName, @NonNull TextView subModuleRiskContent,
      @NonNull TextView subModuleRiskContentNear, @NonNull TextView subModuleTime) {
    this.rootView = rootView;
    this.divider = divider;
    this.latestInfoTime = latestInfoTime;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.subModuleHeartChart = subModuleHeartChart;
    this.subModuleHrChartXLabel = subModuleHrChartXLabel;
    this.subModuleIcon = subModuleIcon;
    this.subModuleName = subModuleName;
    this.subModuleRiskContent = subModuleRiskContent;
    this.subModuleRiskContentNear = subModuleRiskContentNear;
    this.subModuleTime = subModuleTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvXtSubmoduleHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, a non-null parent only supplies layout params. Attaching happens in the addView
    // step, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_rv_xt_submodule_heart_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvXtSubmoduleHeartRateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order matters for the reported id. If subModuleHeartChart and subModuleTime are both absent,
    // the search breaks at subModuleHeartChart, the fifth lookup, and the last six never run.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.latestInfoTime;
      TextView latestInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (latestInfoTime == null) {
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

      id = R.id.subModuleHeartChart;
      // A view of a different class under this id makes the assignment from the generic lookup
      // throw ClassCastException instead of taking the missing-view path.
      LineChart subModuleHeartChart = ViewBindings.findChildViewById(rootView, id);
      if (subModuleHeartChart == null) {
        break missingId;
      }

      id = R.id.subModuleHrChartXLabel;
      FrameLayout subModuleHrChartXLabel = ViewBindings.findChildViewById(rootView, id);
      if (subModuleHrChartXLabel == null) {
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

      // subModuleRiskContentNear is required just like subModuleRiskContent, so a layout carrying
      // only one of them fails here or at the search above.
      id = R.id.subModuleRiskContentNear;
      TextView subModuleRiskContentNear = ViewBindings.findChildViewById(rootView, id);
      if (subModuleRiskContentNear == null) {
        break missingId;
      }

      id = R.id.subModuleTime;
      TextView subModuleTime = ViewBindings.findChildViewById(rootView, id);
      if (subModuleTime == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all eleven searches, so a root of another type
      // surfaces as ClassCastException only once every child is present.
      return new ItemRvXtSubmoduleHeartRateBinding((ConstraintLayout) rootView, divider,
          latestInfoTime, subModuleData1, subModuleData2, subModuleHeartChart,
          subModuleHrChartXLabel, subModuleIcon, subModuleName, subModuleRiskContent,
          subModuleRiskContentNear, subModuleTime);
    }
    // id still holds the last value assigned before the break, so the message names the first
    // missing child, for example R.id.subModuleTime when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
