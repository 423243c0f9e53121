/*
 * Binds the activity_heart_rate_data layout to typed fields: one line chart and three candlestick
 * charts from MPAndroidChart, a Material tab bar, a RecyclerView, date controls and several text
 * views, plus nested bindings for the app bar and chart loading includes. inflate builds the view
 * tree and passes its root to bind, which resolves all 22 required children in a fixed order and
 * returns one immutable instance. If any child is absent, bind stops at that one and throws a
 * NullPointerException carrying its resource name, so a layout edit that drops or renames an ID
 * fails at the first bind rather than later.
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
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

public final class ActivityHeartRateDataBinding implements ViewBinding {
  /**
   * Top-level LinearLayout returned by getRoot; it is the view passed to bind, cast rather than
   * looked up.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding of the included app bar, built from whichever child carries the appBar ID.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final ConstraintLayout chartAndDataLayout;

  /**
   * Only the daily chart is a LineChart; chartWeekly, chartMonthly and chartYearly are
   * CandleStickChart instances, so data set code written for one kind does not fit the other.
   */
  @NonNull
  public final LineChart chartDaily;

  /**
   * Nested binding for the chart loading include; its inner views are reached through this object,
   * not through fields of this class.
   */
  @NonNull
  public final ViewChartLoadingBinding chartLoadingLayout;

  @NonNull
  public final CandleStickChart chartMonthly;

  @NonNull
  public final FrameLayout chartViewContainer;

  @NonNull
  public final CandleStickChart chartWeekly;

  @NonNull
  public final CandleStickChart chartYearly;

  @NonNull
  public final TextView dailyAverageTip;

  @NonNull
  public final TextView dataPointTime;

  /**
   * Only the reference is held; the binding sets no adapter on this list.
   */
  @NonNull
  public final RecyclerView heartDataList;

  @NonNull
  public final TextView monitorTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView nextDate;

  @NonNull
  public final TextView normalHeartRateRangeHint;

  @NonNull
  public final ImageView previousDate;

  @NonNull
  public final TextView selectedDate;

  /**
   * A LinearLayout found among the children, distinct from the root LinearLayout held in rootView.
   */
  @NonNull
  public final LinearLayout statisticLayout;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  /**
   * TabLayout from Material Components; the binding adds no tabs or listeners, so the caller sets
   * both up.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView toFullscreen;

  /**
   * Stores references only; arguments must follow the declaration order, and bind is the path that
   * ensures each one is the matching non-null view.
   */
  public ActivityHeartRateDataBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull ConstraintLayout chartAndDataLayout,
      @NonNull LineChart chartDaily, @NonNull ViewChartLoadingBinding chartLoadingLayout,
      @NonNull CandleStickChart chartMonthly, @NonNull FrameLayout chartViewContainer,
      @NonNull CandleStickChart chartWeekly, @NonNull CandleStickChart chartYearly,
      @NonNull TextView dailyAverageTip, @NonNull TextView dataPointTime,
      @NonNull RecyclerView heartDataList, @NonNull TextView monitorTitle,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView nextDate,
      @NonNull TextView normalHeartRateRangeHint, @NonNull ImageView previousDate,
      @NonNull TextView selectedDate, @NonNull LinearLayout statisticLayout,
      @NonNull TextView subModuleData1, @NonNull TextView subModuleData2,
      @NonNull TabLayout tabLayout, @NonNull ImageView toFullscreen) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.chartAndDataLayout = chartAndDataLayout;
    this.chartDaily = chartDaily;
    this.chartLoadingLayout = chartLoadingLayout;
    this.chartMonthly = chartMonthly;
    this.chartViewContainer = chartViewContainer;
    this.chartWeekly = chartWeekly;
    this.chartYearly = chartYearly;
    this.dailyAverageTip = dailyAverageTip;
    this.dataPointTime = dataPointTime;
    this.heartDataList = heartDataList;
    this.monitorTitle = monitorTitle;
    this.nestedScrollView = nestedScrollView;
    this.nextDate = nextDate;
    this.normalHeartRateRangeHint = normalHeartRateRangeHint;
    this.previousDate = previousDate;
    this.selectedDate = selectedDate;
    this.statisticLayout = statisticLayout;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.tabLayout = tabLayout;
    this.toFullscreen = toFullscreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartRateDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving the caller to attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartRateDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is the layout root; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_heart_rate_data, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartRateDataBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so breaking out of this labelled block carries the ID of
    // the first missing child to the error path after it.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root view is found, before the remaining
      // lookups run.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.chartAndDataLayout;
      ConstraintLayout chartAndDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartAndDataLayout == null) {
        break missingId;
      }

      id = R.id.chartDaily;
      LineChart chartDaily = ViewBindings.findChildViewById(rootView, id);
      if (chartDaily == null) {
        break missingId;
      }

      id = R.id.chartLoadingLayout;
      // Held as a plain View because only ViewChartLoadingBinding.bind needs it; the constructor
      // receives the typed binding made from it.
      View chartLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLoadingLayout == null) {
        break missingId;
      }
      ViewChartLoadingBinding binding_chartLoadingLayout = ViewChartLoadingBinding.bind(chartLoadingLayout);

      id = R.id.chartMonthly;
      CandleStickChart chartMonthly = ViewBindings.findChildViewById(rootView, id);
      if (chartMonthly == null) {
        break missingId;
      }

      id = R.id.chartViewContainer;
      FrameLayout chartViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartViewContainer == null) {
        break missingId;
      }

      id = R.id.chartWeekly;
      CandleStickChart chartWeekly = ViewBindings.findChildViewById(rootView, id);
      if (chartWeekly == null) {
        break missingId;
      }

      id = R.id.chartYearly;
      CandleStickChart chartYearly = ViewBindings.findChildViewById(rootView, id);
      if (chartYearly == null) {
        break missingId;
      }

      id = R.id.dailyAverageTip;
      TextView dailyAverageTip = ViewBindings.findChildViewById(rootView, id);
      if (dailyAverageTip == null) {
        break missingId;
      }

      id = R.id.dataPointTime;
      TextView dataPointTime = ViewBindings.findChildViewById(rootView, id);
      if (dataPointTime == null) {
        break missingId;
      }

      id = R.id.heartDataList;
      RecyclerView heartDataList = ViewBindings.findChildViewById(rootView, id);
      if (heartDataList == null) {
        break missingId;
      }

      id = R.id.monitorTitle;
      TextView monitorTitle = ViewBindings.findChildViewById(rootView, id);
      if (monitorTitle == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nextDate;
      ImageView nextDate = ViewBindings.findChildViewById(rootView, id);
      if (nextDate == null) {
        break missingId;
      }

      id = R.id.normalHeartRateRangeHint;
      TextView normalHeartRateRangeHint = ViewBindings.findChildViewById(rootView, id);
      if (normalHeartRateRangeHint == null) {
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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toFullscreen;
      ImageView toFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (toFullscreen == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed; a layout whose root is not a
      // LinearLayout throws ClassCastException here.
      return new ActivityHeartRateDataBinding((LinearLayout) rootView, binding_appBar,
          chartAndDataLayout, chartDaily, binding_chartLoadingLayout, chartMonthly,
          chartViewContainer, chartWeekly, chartYearly, dailyAverageTip, dataPointTime,
          heartDataList, monitorTitle, nestedScrollView, nextDate, normalHeartRateRangeHint,
          previousDate, selectedDate, statisticLayout, subModuleData1, subModuleData2, tabLayout,
          toFullscreen);
    }
    // Example: if tabLayout lost its ID, the twenty lookups before it succeed, id equals
    // R.id.tabLayout at the break, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
