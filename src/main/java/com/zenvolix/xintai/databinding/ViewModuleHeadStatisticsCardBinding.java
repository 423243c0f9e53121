/*
 * Gives typed access to the views of an already inflated card layout whose root must be a
 * ConstraintLayout, so callers can use them without findViewById. The static bind method looks up
 * seventeen child views by resource id in a fixed order. At the first id it cannot find, it throws
 * a NullPointerException that names that id. Otherwise it passes every reference, plus the root
 * twice, to the constructor. The resulting object only holds these references, and getRoot returns
 * the root so it can be attached to a parent or window.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.tools.BottomSlicePieChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Every field is final and set once in the constructor, so a binding always points at the views of
 * the one layout instance it was built from; a freshly inflated copy needs its own bind call.
 */
public final class ViewModuleHeadStatisticsCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final FrameLayout chartButtonLayout;

  @NonNull
  public final TextView glucometerBindInfo;

  @NonNull
  public final TextView headAbnormalCount;

  @NonNull
  public final ConstraintLayout headAbnormalInfo;

  /**
   * Typed as BottomSlicePieChart, while headPieChart is a plain PieChart; the layout must declare
   * each view with a matching class, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BottomSlicePieChart headBottomPieChart;

  @NonNull
  public final View headCardDivider;

  @NonNull
  public final TextView headChartCenterButton;

  @NonNull
  public final TextView headEvaluateButton;

  @NonNull
  public final TextView headNormalCount;

  @NonNull
  public final ConstraintLayout headNormalInfo;

  @NonNull
  public final PieChart headPieChart;

  @NonNull
  public final TextView headTotalCount;

  @NonNull
  public final TextView headRagingTimeRange;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View ragingLayoutSubBg;

  @NonNull
  public final TextView statisticsLabel1;

  @NonNull
  public final TextView statisticsLabel2;

  public ViewModuleHeadStatisticsCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull FrameLayout chartButtonLayout,
      @NonNull TextView glucometerBindInfo, @NonNull TextView headAbnormalCount,
      @NonNull ConstraintLayout headAbnormalInfo,
      @NonNull BottomSlicePieChart headBottomPieChart, @NonNull View headCardDivider,
      @NonNull TextView headChartCenterButton, @NonNull TextView headEvaluateButton,
      @NonNull TextView headNormalCount, @NonNull ConstraintLayout headNormalInfo,
      @NonNull PieChart headPieChart, @NonNull TextView headTotalCount,
      @NonNull TextView headRagingTimeRange,
      @NonNull ConstraintLayout rootLayout, @NonNull View ragingLayoutSubBg,
      @NonNull TextView statisticsLabel1, @NonNull TextView statisticsLabel2) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.chartButtonLayout = chartButtonLayout;
    this.glucometerBindInfo = glucometerBindInfo;
    this.headAbnormalCount = headAbnormalCount;
    this.headAbnormalInfo = headAbnormalInfo;
    this.headBottomPieChart = headBottomPieChart;
    this.headCardDivider = headCardDivider;
    this.headChartCenterButton = headChartCenterButton;
    this.headEvaluateButton = headEvaluateButton;
    this.headNormalCount = headNormalCount;
    this.headNormalInfo = headNormalInfo;
    this.headPieChart = headPieChart;
    this.headTotalCount = headTotalCount;
    this.headRagingTimeRange = headRagingTimeRange;
    this.rootLayout = rootLayout;
    this.ragingLayoutSubBg = ragingLayoutSubBg;
    this.statisticsLabel1 = statisticsLabel1;
    this.statisticsLabel2 = statisticsLabel2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches beneath the root and returns null when no descendant has that id, which
   * sends control out of the labelled block. Only the first missing id in lookup order is
   * reported: if headPieChart and statisticsLabel2 are both absent, the message names
   * headPieChart.
   */
  @NonNull
  public static ViewModuleHeadStatisticsCardBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // On success the block is left only through the return inside it, so breaking out is the only
    // path to the throw below.
    missingId: {
      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.chartButtonLayout;
      FrameLayout chartButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartButtonLayout == null) {
        break missingId;
      }

      id = R.id.glucometerBindInfo;
      TextView glucometerBindInfo = ViewBindings.findChildViewById(rootView, id);
      if (glucometerBindInfo == null) {
        break missingId;
      }

      id = R.id.headAbnormalCount;
      TextView headAbnormalCount = ViewBindings.findChildViewById(rootView, id);
      if (headAbnormalCount == null) {
        break missingId;
      }

      id = R.id.headAbnormalInfo;
      ConstraintLayout headAbnormalInfo = ViewBindings.findChildViewById(rootView, id);
      if (headAbnormalInfo == null) {
        break missingId;
      }

      id = R.id.headBottomPieChart;
      BottomSlicePieChart headBottomPieChart = ViewBindings.findChildViewById(rootView, id);
      if (headBottomPieChart == null) {
        break missingId;
      }

      id = R.id.headCardDivider;
      View headCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (headCardDivider == null) {
        break missingId;
      }

      id = R.id.headChartCenterButton;
      TextView headChartCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (headChartCenterButton == null) {
        break missingId;
      }

      id = R.id.headEvaluateButton;
      TextView headEvaluateButton = ViewBindings.findChildViewById(rootView, id);
      if (headEvaluateButton == null) {
        break missingId;
      }

      id = R.id.headNormalCount;
      TextView headNormalCount = ViewBindings.findChildViewById(rootView, id);
      if (headNormalCount == null) {
        break missingId;
      }

      id = R.id.headNormalInfo;
      ConstraintLayout headNormalInfo = ViewBindings.findChildViewById(rootView, id);
      if (headNormalInfo == null) {
        break missingId;
      }

      id = R.id.headPieChart;
      PieChart headPieChart = ViewBindings.findChildViewById(rootView, id);
      if (headPieChart == null) {
        break missingId;
      }

      id = R.id.headTotalCount;
      TextView headTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (headTotalCount == null) {
        break missingId;
      }

      id = R.id.headRagingTimeRange;
      TextView headRagingTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (headRagingTimeRange == null) {
        break missingId;
      }

      // No lookup happens here, so id is not updated. If the root is not a ConstraintLayout, this
      // cast throws ClassCastException, and it runs only after the fourteen lookups above have all
      // succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ragingLayoutSubBg;
      View ragingLayoutSubBg = ViewBindings.findChildViewById(rootView, id);
      if (ragingLayoutSubBg == null) {
        break missingId;
      }

      id = R.id.statisticsLabel1;
      TextView statisticsLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (statisticsLabel1 == null) {
        break missingId;
      }

      id = R.id.statisticsLabel2;
      TextView statisticsLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (statisticsLabel2 == null) {
        break missingId;
      }

      // The root is cast again for rootView, so the constructor receives the same object as both
      // rootView and rootLayout.
      return new ViewModuleHeadStatisticsCardBinding((ConstraintLayout) rootView, bottomSpace,
          chartButtonLayout, glucometerBindInfo, headAbnormalCount, headAbnormalInfo,
          headBottomPieChart, headCardDivider, headChartCenterButton, headEvaluateButton,
          headNormalCount, headNormalInfo, headPieChart, headTotalCount, headRagingTimeRange, rootLayout,
          ragingLayoutSubBg, statisticsLabel1, statisticsLabel2);
    }
    // getResourceName turns the failed id into a name of the form package:id/entry, for example
    // ending in id/headPieChart, so the message shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
