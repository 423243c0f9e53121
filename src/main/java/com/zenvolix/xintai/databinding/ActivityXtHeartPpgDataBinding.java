/*
 * Holds typed references to the views with IDs in the activity_xt_heart_ppg_data layout: one pie
 * chart and three bar charts, a refresh layout, tabs, a list, date and value text views, and three
 * included layouts that are exposed as bindings. Both inflate overloads create the tree and pass
 * it to bind, which looks up the 25 IDs in a fixed order and constructs the instance only when all
 * of them are found. The first missing ID in that order ends binding with a NullPointerException
 * naming it, and any later missing IDs go unreported. Fields are final and are set only by the
 * constructor.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityXtHeartPpgDataBinding implements ViewBinding {
  /**
   * bind casts the view it receives to this type, so the layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final ConstraintLayout chartAndDataLayout;

  /**
   * The daily chart is an MPAndroidChart PieChart, while the weekly, monthly and yearly charts are
   * BarChart. Code that fills them needs the pie data types for this one and the bar data types
   * for the other three.
   */
  @NonNull
  public final PieChart chartDaily;

  /**
   * Included loading layout held as a nested binding; its inner views are reached through this
   * object.
   */
  @NonNull
  public final ViewChartLoadingBinding chartLoadingLayout;

  @NonNull
  public final BarChart chartMonthly;

  @NonNull
  public final FrameLayout chartViewContainer;

  @NonNull
  public final BarChart chartWeekly;

  @NonNull
  public final BarChart chartYearly;

  @NonNull
  public final TextView dataValue;

  /**
   * A ConstraintLayout Group applies visibility and elevation changes to the views it references
   * and draws nothing itself, so hiding it hides those views together.
   */
  @NonNull
  public final Group dataValueGroup;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView isSupportPpgText;

  @NonNull
  public final TextView monitorTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView nextDate;

  /**
   * Included summary card held as a nested binding; its own bind already checked its inner IDs.
   */
  @NonNull
  public final ViewXtPpgCountSummaryCardBinding ppgCountSummaryCard;

  @NonNull
  public final RecyclerView ppgDataList;

  @NonNull
  public final LinearLayout ppgMeasureFunLayout;

  @NonNull
  public final ImageView previousDate;

  /**
   * Pull-to-refresh container from the SmartRefreshLayout library; the lookup returns it only if
   * the layout declares this class.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final MaterialButton startPPGDetect;

  @NonNull
  public final LinearLayout statisticLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView unit;

  /**
   * Stores the views that bind found and checks nothing, so any other caller must supply non-null
   * views from one inflated tree, with the three include bindings already built.
   */
  public ActivityXtHeartPpgDataBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull ConstraintLayout chartAndDataLayout,
      @NonNull PieChart chartDaily, @NonNull ViewChartLoadingBinding chartLoadingLayout,
      @NonNull BarChart chartMonthly, @NonNull FrameLayout chartViewContainer,
      @NonNull BarChart chartWeekly, @NonNull BarChart chartYearly, @NonNull TextView dataValue,
      @NonNull Group dataValueGroup, @NonNull TextView dateTime,
      @NonNull TextView isSupportPpgText, @NonNull TextView monitorTitle,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView nextDate,
      @NonNull ViewXtPpgCountSummaryCardBinding ppgCountSummaryCard,
      @NonNull RecyclerView ppgDataList, @NonNull LinearLayout ppgMeasureFunLayout,
      @NonNull ImageView previousDate, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView selectedDate, @NonNull MaterialButton startPPGDetect,
      @NonNull LinearLayout statisticLayout, @NonNull TabLayout tabLayout, @NonNull TextView unit) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.chartAndDataLayout = chartAndDataLayout;
    this.chartDaily = chartDaily;
    this.chartLoadingLayout = chartLoadingLayout;
    this.chartMonthly = chartMonthly;
    this.chartViewContainer = chartViewContainer;
    this.chartWeekly = chartWeekly;
    this.chartYearly = chartYearly;
    this.dataValue = dataValue;
    this.dataValueGroup = dataValueGroup;
    this.dateTime = dateTime;
    this.isSupportPpgText = isSupportPpgText;
    this.monitorTitle = monitorTitle;
    this.nestedScrollView = nestedScrollView;
    this.nextDate = nextDate;
    this.ppgCountSummaryCard = ppgCountSummaryCard;
    this.ppgDataList = ppgDataList;
    this.ppgMeasureFunLayout = ppgMeasureFunLayout;
    this.previousDate = previousDate;
    this.refreshLayout = refreshLayout;
    this.selectedDate = selectedDate;
    this.startPPGDetect = startPPGDetect;
    this.statisticLayout = statisticLayout;
    this.tabLayout = tabLayout;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXtHeartPpgDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXtHeartPpgDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; the false flag keeps the inflater from
    // attaching, so the returned view is the layout root. The explicit addView then performs the
    // attach and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_xt_heart_ppg_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXtHeartPpgDataBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after any break, it still holds the ID that failed, for
    // use in the message below.
    int id;
    // Any null lookup jumps past the return to the error code after this labeled block, so no
    // instance is built with a view missing.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is looked up and bound first, so a fault inside that include throws from
      // ViewAppBarBinding.bind before any later view is checked.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.chartAndDataLayout;
      ConstraintLayout chartAndDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartAndDataLayout == null) {
        break missingId;
      }

      id = R.id.chartDaily;
      PieChart chartDaily = ViewBindings.findChildViewById(rootView, id);
      if (chartDaily == null) {
        break missingId;
      }

      id = R.id.chartLoadingLayout;
      View chartLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLoadingLayout == null) {
        break missingId;
      }
      // A view missing inside the loading include throws from ViewChartLoadingBinding.bind, not
      // through this method's message.
      ViewChartLoadingBinding binding_chartLoadingLayout = ViewChartLoadingBinding.bind(chartLoadingLayout);

      id = R.id.chartMonthly;
      BarChart chartMonthly = ViewBindings.findChildViewById(rootView, id);
      if (chartMonthly == null) {
        break missingId;
      }

      id = R.id.chartViewContainer;
      FrameLayout chartViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartViewContainer == null) {
        break missingId;
      }

      id = R.id.chartWeekly;
      BarChart chartWeekly = ViewBindings.findChildViewById(rootView, id);
      if (chartWeekly == null) {
        break missingId;
      }

      id = R.id.chartYearly;
      BarChart chartYearly = ViewBindings.findChildViewById(rootView, id);
      if (chartYearly == null) {
        break missingId;
      }

      id = R.id.dataValue;
      TextView dataValue = ViewBindings.findChildViewById(rootView, id);
      if (dataValue == null) {
        break missingId;
      }

      id = R.id.dataValueGroup;
      // A Group is a View subclass, so it is found by the same lookup as the views it controls.
      Group dataValueGroup = ViewBindings.findChildViewById(rootView, id);
      if (dataValueGroup == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.isSupportPpgText;
      TextView isSupportPpgText = ViewBindings.findChildViewById(rootView, id);
      if (isSupportPpgText == null) {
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

      id = R.id.ppgCountSummaryCard;
      View ppgCountSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (ppgCountSummaryCard == null) {
        break missingId;
      }
      // Binding the card include here also checks its inner views at this point in the order.
      ViewXtPpgCountSummaryCardBinding binding_ppgCountSummaryCard = ViewXtPpgCountSummaryCardBinding.bind(ppgCountSummaryCard);

      id = R.id.ppgDataList;
      RecyclerView ppgDataList = ViewBindings.findChildViewById(rootView, id);
      if (ppgDataList == null) {
        break missingId;
      }

      id = R.id.ppgMeasureFunLayout;
      LinearLayout ppgMeasureFunLayout = ViewBindings.findChildViewById(rootView, id);
      if (ppgMeasureFunLayout == null) {
        break missingId;
      }

      id = R.id.previousDate;
      ImageView previousDate = ViewBindings.findChildViewById(rootView, id);
      if (previousDate == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.selectedDate;
      TextView selectedDate = ViewBindings.findChildViewById(rootView, id);
      if (selectedDate == null) {
        break missingId;
      }

      id = R.id.startPPGDetect;
      MaterialButton startPPGDetect = ViewBindings.findChildViewById(rootView, id);
      if (startPPGDetect == null) {
        break missingId;
      }

      id = R.id.statisticLayout;
      LinearLayout statisticLayout = ViewBindings.findChildViewById(rootView, id);
      if (statisticLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // The cast is unchecked; a root of another type throws ClassCastException here, after every
      // lookup has passed.
      return new ActivityXtHeartPpgDataBinding((LinearLayout) rootView, binding_appBar,
          chartAndDataLayout, chartDaily, binding_chartLoadingLayout, chartMonthly, chartViewContainer,
          chartWeekly, chartYearly, dataValue, dataValueGroup, dateTime, isSupportPpgText,
          monitorTitle, nestedScrollView, nextDate, binding_ppgCountSummaryCard, ppgDataList,
          ppgMeasureFunLayout, previousDate, refreshLayout, selectedDate, startPPGDetect,
          statisticLayout, tabLayout, unit);
    }
    // Example: if dateTime and unit are both absent, the lookup stops at dateTime (the 11th of
    // 25), id still holds R.id.dateTime, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
