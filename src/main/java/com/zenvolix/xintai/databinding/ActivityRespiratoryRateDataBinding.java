/*
 * Binds the respiratory rate data screen, whose views include a LineChart, date stepping icons,
 * data text fields and an included chart loading layout. inflate builds the
 * activity_respiratory_rate_data tree and passes the root to bind, which finds each child by id in
 * a fixed order and stores it in a final field. The two included layouts, the app bar and the
 * chart loading view, are wrapped in their own bindings. The first missing view stops the lookups,
 * and its id is reported in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ActivityRespiratoryRateDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView aboutBreathRate;

  /**
   * Binding of the included app bar, made from the view found with id appBar.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final ConstraintLayout chartAndDataLayout;

  /**
   * LineChart from the MPAndroidChart library, found by id chartDaily.
   */
  @NonNull
  public final LineChart chartDaily;

  /**
   * Binding of the included loading layout, made from the view found with id chartLoadingLayout.
   */
  @NonNull
  public final ViewChartLoadingBinding chartLoadingLayout;

  @NonNull
  public final FrameLayout chartViewContainer;

  @NonNull
  public final TextView dataPointTime;

  @NonNull
  public final ImageView nextDate;

  @NonNull
  public final TextView normalBreathRateRangeHint;

  @NonNull
  public final ImageView previousDate;

  /**
   * Found by id beneath rootView, so this scroll view is a descendant of the root, not the root
   * itself.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  public ActivityRespiratoryRateDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutBreathRate, @NonNull ViewAppBarBinding appBar,
      @NonNull ConstraintLayout chartAndDataLayout, @NonNull LineChart chartDaily,
      @NonNull ViewChartLoadingBinding chartLoadingLayout,
      @NonNull FrameLayout chartViewContainer, @NonNull TextView dataPointTime,
      @NonNull ImageView nextDate, @NonNull TextView normalBreathRateRangeHint,
      @NonNull ImageView previousDate, @NonNull NestedScrollView scrollView,
      @NonNull TextView selectedDate, @NonNull TextView subModuleData1,
      @NonNull TextView subModuleData2) {
    this.rootView = rootView;
    this.aboutBreathRate = aboutBreathRate;
    this.appBar = appBar;
    this.chartAndDataLayout = chartAndDataLayout;
    this.chartDaily = chartDaily;
    this.chartLoadingLayout = chartLoadingLayout;
    this.chartViewContainer = chartViewContainer;
    this.dataPointTime = dataPointTime;
    this.nextDate = nextDate;
    this.normalBreathRateRangeHint = normalBreathRateRangeHint;
    this.previousDate = previousDate;
    this.scrollView = scrollView;
    this.selectedDate = selectedDate;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRespiratoryRateDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRespiratoryRateDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attaching is done below only on request; parent is otherwise
    // used just for layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_respiratory_rate_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRespiratoryRateDataBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the exception below.
    int id;
    // Order of checks is aboutBreathRate, then appBar, then chartAndDataLayout, chartDaily and
    // chartLoadingLayout, then the rest in field order; when several views are missing, the
    // earliest in this order is the one reported.
    missingId: {
      id = R.id.aboutBreathRate;
      TextView aboutBreathRate = ViewBindings.findChildViewById(rootView, id);
      // Checked before appBar, so if both are missing the message names aboutBreathRate.
      if (aboutBreathRate == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      // A null appBar skips the rest of the block with id still R.id.appBar.
      if (appBar != null) {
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
        View chartLoadingLayout = ViewBindings.findChildViewById(rootView, id);
        // A null chartLoadingLayout skips every later lookup and leaves id as
        // R.id.chartLoadingLayout; otherwise its view is wrapped in ViewChartLoadingBinding before
        // the remaining views are looked up.
        if (chartLoadingLayout != null) {
          ViewChartLoadingBinding binding_chartLoadingLayout = ViewChartLoadingBinding.bind(chartLoadingLayout);
          id = R.id.chartViewContainer;
          FrameLayout chartViewContainer = ViewBindings.findChildViewById(rootView, id);
          if (chartViewContainer == null) {
            break missingId;
          }

          id = R.id.dataPointTime;
          TextView dataPointTime = ViewBindings.findChildViewById(rootView, id);
          if (dataPointTime == null) {
            break missingId;
          }

          id = R.id.nextDate;
          ImageView nextDate = ViewBindings.findChildViewById(rootView, id);
          if (nextDate == null) {
            break missingId;
          }

          id = R.id.normalBreathRateRangeHint;
          TextView normalBreathRateRangeHint = ViewBindings.findChildViewById(rootView, id);
          if (normalBreathRateRangeHint == null) {
            break missingId;
          }

          id = R.id.previousDate;
          ImageView previousDate = ViewBindings.findChildViewById(rootView, id);
          if (previousDate == null) {
            break missingId;
          }

          id = R.id.scrollView;
          NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
          if (scrollView == null) {
            break missingId;
          }

          id = R.id.selectedDate;
          TextView selectedDate = ViewBindings.findChildViewById(rootView, id);
          if (selectedDate == null) {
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

          // The cast requires the layout's root to be a LinearLayout; arguments follow field
          // order, with the two included layouts passed as their bindings.
          return new ActivityRespiratoryRateDataBinding((LinearLayout) rootView,
              aboutBreathRate, binding_appBar, chartAndDataLayout, chartDaily,
              binding_chartLoadingLayout, chartViewContainer, dataPointTime, nextDate,
              normalBreathRateRangeHint, previousDate, scrollView, selectedDate, subModuleData1,
              subModuleData2);
        }
      }
    }
    // Example: if chartDaily and subModuleData2 are both missing, the chartDaily check fires
    // first, id is R.id.chartDaily, and the message names only that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
