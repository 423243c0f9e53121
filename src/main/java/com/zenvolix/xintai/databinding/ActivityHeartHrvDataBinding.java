/*
 * Binds the views of the HRV data layout: four LineChart views, a chart container with a loading
 * sub-layout, tabs, date navigation images, text fields and a RecyclerView. The inflate overloads
 * inflate the layout and hand the root to bind. bind looks up all twenty required children in a
 * fixed order and wraps the app bar and loading layout in nested bindings. If any lookup returns
 * null it stops there and throws a NullPointerException naming that id, so it never returns a
 * partly filled binding.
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
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

public final class ActivityHeartHrvDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView aboutHrv;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final ConstraintLayout chartAndDataLayout;

  /**
   * One of four separate LineChart views bound from their own ids; bind requires all four, so
   * removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final LineChart chartDaily;

  /**
   * A nested binding for the loading sub-layout, so its children are reached through this object
   * rather than as fields here.
   */
  @NonNull
  public final ViewChartLoadingBinding chartLoadingLayout;

  @NonNull
  public final LineChart chartMonthly;

  @NonNull
  public final FrameLayout chartViewContainer;

  @NonNull
  public final LineChart chartWeekly;

  @NonNull
  public final LineChart chartYearly;

  @NonNull
  public final TextView dataPointTime;

  @NonNull
  public final LinearLayout extraLayout;

  /**
   * findChildViewById searches whole subtrees under the root, so views placed inside this scroll
   * view are still found by looking up from the root.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView nextDate;

  @NonNull
  public final ImageView previousDate;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RecyclerView todayMeasureRecyclerView;

  /**
   * Stores views already resolved by bind, with rootView first and the rest in field order;
   * several parameters share a type, such as four LineChart, six TextView and two ImageView ones,
   * so swapping two arguments still compiles and the call in bind must keep this order.
   */
  public ActivityHeartHrvDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutHrv, @NonNull TextView aboutTitle, @NonNull ViewAppBarBinding appBar,
      @NonNull ConstraintLayout chartAndDataLayout, @NonNull LineChart chartDaily,
      @NonNull ViewChartLoadingBinding chartLoadingLayout, @NonNull LineChart chartMonthly,
      @NonNull FrameLayout chartViewContainer, @NonNull LineChart chartWeekly,
      @NonNull LineChart chartYearly, @NonNull TextView dataPointTime,
      @NonNull LinearLayout extraLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageView nextDate, @NonNull ImageView previousDate,
      @NonNull TextView selectedDate, @NonNull TextView subModuleData1,
      @NonNull TextView subModuleData2, @NonNull TabLayout tabLayout,
      @NonNull RecyclerView todayMeasureRecyclerView) {
    this.rootView = rootView;
    this.aboutHrv = aboutHrv;
    this.aboutTitle = aboutTitle;
    this.appBar = appBar;
    this.chartAndDataLayout = chartAndDataLayout;
    this.chartDaily = chartDaily;
    this.chartLoadingLayout = chartLoadingLayout;
    this.chartMonthly = chartMonthly;
    this.chartViewContainer = chartViewContainer;
    this.chartWeekly = chartWeekly;
    this.chartYearly = chartYearly;
    this.dataPointTime = dataPointTime;
    this.extraLayout = extraLayout;
    this.nestedScrollView = nestedScrollView;
    this.nextDate = nextDate;
    this.previousDate = previousDate;
    this.selectedDate = selectedDate;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.tabLayout = tabLayout;
    this.todayMeasureRecyclerView = todayMeasureRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartHrvDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartHrvDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with the attach flag false lets the inflater derive layout params for the
    // root without attaching it.
    View root = inflater.inflate(R.layout.activity_heart_hrv_data, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartHrvDataBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // id is overwritten before each lookup, so the break exits holding the id that failed; for
    // example, if chartWeekly is missing, the lookups up to chartViewContainer succeed, id is then
    // set to R.id.chartWeekly, and the message ends with id/chartWeekly.
    missingId: {
      id = R.id.aboutHrv;
      TextView aboutHrv = ViewBindings.findChildViewById(rootView, id);
      if (aboutHrv == null) {
        break missingId;
      }

      id = R.id.aboutTitle;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.appBar;
      // Found as a plain View because typed access to its contents comes from ViewAppBarBinding,
      // created right after the null check.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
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
      // Same pattern as the app bar: the view is checked for null first and only then wrapped in
      // its nested binding.
      View chartLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLoadingLayout == null) {
        break missingId;
      }
      ViewChartLoadingBinding binding_chartLoadingLayout = ViewChartLoadingBinding.bind(chartLoadingLayout);

      id = R.id.chartMonthly;
      LineChart chartMonthly = ViewBindings.findChildViewById(rootView, id);
      if (chartMonthly == null) {
        break missingId;
      }

      id = R.id.chartViewContainer;
      FrameLayout chartViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartViewContainer == null) {
        break missingId;
      }

      id = R.id.chartWeekly;
      LineChart chartWeekly = ViewBindings.findChildViewById(rootView, id);
      if (chartWeekly == null) {
        break missingId;
      }

      id = R.id.chartYearly;
      LineChart chartYearly = ViewBindings.findChildViewById(rootView, id);
      if (chartYearly == null) {
        break missingId;
      }

      id = R.id.dataPointTime;
      TextView dataPointTime = ViewBindings.findChildViewById(rootView, id);
      if (dataPointTime == null) {
        break missingId;
      }

      id = R.id.extraLayout;
      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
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

      id = R.id.todayMeasureRecyclerView;
      RecyclerView todayMeasureRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (todayMeasureRecyclerView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; the two nested bindings are passed
      // rather than the raw views found for them.
      return new ActivityHeartHrvDataBinding((LinearLayout) rootView, aboutHrv, aboutTitle,
          binding_appBar, chartAndDataLayout, chartDaily, binding_chartLoadingLayout, chartMonthly,
          chartViewContainer, chartWeekly, chartYearly, dataPointTime, extraLayout,
          nestedScrollView, nextDate, previousDate, selectedDate, subModuleData1, subModuleData2,
          tabLayout, todayMeasureRecyclerView);
    }
    // Reached only through a break; getResourceName gives the package:type/name form of the failed
    // id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
