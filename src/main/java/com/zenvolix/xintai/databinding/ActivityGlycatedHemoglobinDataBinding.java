/*
 * Holds typed references to every view of the glycated hemoglobin data layout: two nested
 * bindings, a scatter chart and a pie chart, a RecyclerView, a NestedScrollView, image views, text
 * views and several layouts. inflate builds the view tree and passes its root to bind, which looks
 * up twenty-two plain views and two views wrapped in their own binding types, one by one in a
 * fixed order. bind either returns a binding with all fields set or throws an exception naming the
 * first id that was not found, so later ids are never searched once one fails.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.ScatterChart;

/**
 * Fields are final and set once in the constructor; bind fills them from a view tree whose root
 * must be a LinearLayout, since it casts the root before construction.
 */
public final class ActivityGlycatedHemoglobinDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView aboutGHb;

  /**
   * Kept as a nested binding rather than a plain View, so code reaches the app bar's parts through
   * that binding type.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final ConstraintLayout chartAndDataLayout;

  /**
   * Also a nested binding, built in bind from the view found under the chartLoadingLayout id.
   */
  @NonNull
  public final ViewChartLoadingBinding chartLoadingLayout;

  @NonNull
  public final FrameLayout chartViewContainer;

  /**
   * The chart types come from the MPAndroidChart library; the generic lookup in bind casts on
   * assignment, so a view with this id but another type throws ClassCastException there.
   */
  @NonNull
  public final ScatterChart chartYearly;

  @NonNull
  public final TextView dataPointTime;

  @NonNull
  public final RecyclerView evaluationList;

  @NonNull
  public final PieChart gHbDataPieChart;

  @NonNull
  public final FrameLayout gHbHistory;

  @NonNull
  public final FrameLayout inputGHb;

  @NonNull
  public final TextView lowMarker;

  @NonNull
  public final TextView maxGHb;

  @NonNull
  public final TextView minGHb;

  @NonNull
  public final TextView monitorTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView nextDate;

  @NonNull
  public final TextView normalGHbRangeHint;

  @NonNull
  public final TextView normalMarker;

  @NonNull
  public final ImageView previousDate;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final LinearLayout statisticLayout;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  public ActivityGlycatedHemoglobinDataBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView aboutGHb, @NonNull ViewAppBarBinding appBar,
      @NonNull ConstraintLayout chartAndDataLayout,
      @NonNull ViewChartLoadingBinding chartLoadingLayout,
      @NonNull FrameLayout chartViewContainer, @NonNull ScatterChart chartYearly,
      @NonNull TextView dataPointTime, @NonNull RecyclerView evaluationList,
      @NonNull PieChart gHbDataPieChart, @NonNull FrameLayout gHbHistory,
      @NonNull FrameLayout inputGHb, @NonNull TextView lowMarker,
      @NonNull TextView maxGHb, @NonNull TextView minGHb,
      @NonNull TextView monitorTitle, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageView nextDate, @NonNull TextView normalGHbRangeHint,
      @NonNull TextView normalMarker, @NonNull ImageView previousDate,
      @NonNull TextView selectedDate, @NonNull LinearLayout statisticLayout,
      @NonNull TextView subModuleData1, @NonNull TextView subModuleData2) {
    this.rootLayout = rootLayout;
    this.aboutGHb = aboutGHb;
    this.appBar = appBar;
    this.chartAndDataLayout = chartAndDataLayout;
    this.chartLoadingLayout = chartLoadingLayout;
    this.chartViewContainer = chartViewContainer;
    this.chartYearly = chartYearly;
    this.dataPointTime = dataPointTime;
    this.evaluationList = evaluationList;
    this.gHbDataPieChart = gHbDataPieChart;
    this.gHbHistory = gHbHistory;
    this.inputGHb = inputGHb;
    this.lowMarker = lowMarker;
    this.maxGHb = maxGHb;
    this.minGHb = minGHb;
    this.monitorTitle = monitorTitle;
    this.nestedScrollView = nestedScrollView;
    this.nextDate = nextDate;
    this.normalGHbRangeHint = normalGHbRangeHint;
    this.normalMarker = normalMarker;
    this.previousDate = previousDate;
    this.selectedDate = selectedDate;
    this.statisticLayout = statisticLayout;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityGlycatedHemoglobinDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlycatedHemoglobinDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params and the
    // inflated root is returned for bind; the optional addView afterwards then requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_glycated_hemoglobin_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlycatedHemoglobinDataBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the error path after it can still read the last
    // id tried.
    int id;
    // Every lookup below sets id first and breaks out on null, skipping the constructor call;
    // control then falls through to the resource-name lookup and the exception.
    missingId: {
      id = R.id.aboutGHb;
      TextView aboutGHb = ViewBindings.findChildViewById(rootView, id);
      if (aboutGHb == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Wrapping happens before the remaining lookups, so any failure inside the nested bind
      // surfaces before a later missing id would be reported.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.chartAndDataLayout;
      ConstraintLayout chartAndDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartAndDataLayout == null) {
        break missingId;
      }

      id = R.id.chartLoadingLayout;
      View chartLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLoadingLayout == null) {
        break missingId;
      }
      // Same pattern as the app bar: the found view is wrapped in its own binding type before
      // lookups continue with chartViewContainer.
      ViewChartLoadingBinding binding_chartLoadingLayout = ViewChartLoadingBinding.bind(chartLoadingLayout);

      id = R.id.chartViewContainer;
      FrameLayout chartViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartViewContainer == null) {
        break missingId;
      }

      id = R.id.chartYearly;
      ScatterChart chartYearly = ViewBindings.findChildViewById(rootView, id);
      if (chartYearly == null) {
        break missingId;
      }

      id = R.id.dataPointTime;
      TextView dataPointTime = ViewBindings.findChildViewById(rootView, id);
      if (dataPointTime == null) {
        break missingId;
      }

      id = R.id.evaluationList;
      RecyclerView evaluationList = ViewBindings.findChildViewById(rootView, id);
      if (evaluationList == null) {
        break missingId;
      }

      id = R.id.gHbDataPieChart;
      PieChart gHbDataPieChart = ViewBindings.findChildViewById(rootView, id);
      if (gHbDataPieChart == null) {
        break missingId;
      }

      id = R.id.gHbHistory;
      FrameLayout gHbHistory = ViewBindings.findChildViewById(rootView, id);
      if (gHbHistory == null) {
        break missingId;
      }

      id = R.id.inputGHb;
      FrameLayout inputGHb = ViewBindings.findChildViewById(rootView, id);
      if (inputGHb == null) {
        break missingId;
      }

      id = R.id.lowMarker;
      TextView lowMarker = ViewBindings.findChildViewById(rootView, id);
      if (lowMarker == null) {
        break missingId;
      }

      id = R.id.maxGHb;
      TextView maxGHb = ViewBindings.findChildViewById(rootView, id);
      if (maxGHb == null) {
        break missingId;
      }

      id = R.id.minGHb;
      TextView minGHb = ViewBindings.findChildViewById(rootView, id);
      if (minGHb == null) {
        break missingId;
      }

      id = R.id.monitorTitle;
      TextView monitorTitle = ViewBindings.findChildViewById(rootView, id);
      if (monitorTitle == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // NestedScrollView comes from AndroidX core; like every lookup here, a null result jumps to
      // the error path with id still set to this view's id.
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nextDate;
      ImageView nextDate = ViewBindings.findChildViewById(rootView, id);
      if (nextDate == null) {
        break missingId;
      }

      id = R.id.normalGHbRangeHint;
      TextView normalGHbRangeHint = ViewBindings.findChildViewById(rootView, id);
      if (normalGHbRangeHint == null) {
        break missingId;
      }

      id = R.id.normalMarker;
      TextView normalMarker = ViewBindings.findChildViewById(rootView, id);
      if (normalMarker == null) {
        break missingId;
      }

      id = R.id.previousDate;
      ImageView previousDate = ViewBindings.findChildViewById(rootView, id);
      if (previousDate == null) {
        break missingId;
      }

      id = R.id.selectedDate;
      TextView selectedDate = ViewBindings.findChildViewById(rootView, id);
      if (selectedDate == null) {
        break missingId;
      }

      id = R.id.statisticLayout;
      LinearLayout statisticLayout = ViewBindings.findChildViewById(rootView, id);
      if (statisticLayout == null) {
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

      // Reached only when all twenty-four lookups returned non-null; the root cast means a tree
      // whose top is not a LinearLayout throws ClassCastException here even after every child was
      // found.
      return new ActivityGlycatedHemoglobinDataBinding((LinearLayout) rootView, aboutGHb,
          binding_appBar, chartAndDataLayout, binding_chartLoadingLayout, chartViewContainer,
          chartYearly, dataPointTime, evaluationList, gHbDataPieChart, gHbHistory, inputGHb,
          lowMarker, maxGHb, minGHb, monitorTitle, nestedScrollView, nextDate,
          normalGHbRangeHint, normalMarker, previousDate, selectedDate, statisticLayout,
          subModuleData1, subModuleData2);
    }
    // Example: if only selectedDate is missing, the twenty lookups before it succeed, id equals
    // R.id.selectedDate, and the exception text ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
