/*
 * Turns the activity_brilevio_data_summary layout into one object of typed view references.
 * Callers either use inflate, which builds the view tree from the layout resource and passes its
 * root to bind, or call bind directly on a tree they already have. bind resolves each child ID in
 * a fixed order and wraps the three included layouts in their own binding classes. It then passes
 * everything to the constructor in a single call, or throws before any instance exists. getRoot
 * hands back the top LinearLayout, the view to place on screen.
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
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Holds typed references to the views of the activity_brilevio_data_summary layout. An instance is
 * built only by bind after every required view was found, so no field is null. appBar,
 * chartLoadingLayout and viewModuleChartHeadTabLayout are nested bindings for included layouts,
 * not views.
 */
public final class ActivityBrilevioDataSummaryBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the View it receives to LinearLayout, so this binding
   * fits only a layout whose top element is a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Built by ViewAppBarBinding.bind on the include's root view, so the app bar's own children are
   * reached through this object.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView articleRecyclerView;

  @NonNull
  public final FrameLayout articleTitleLayout;

  @NonNull
  public final ConstraintLayout chartAndDataLayout;

  /**
   * The daily chart is a BarChart, while the monthly, weekly and yearly charts are
   * CandleStickChart. Code that feeds data must use MPAndroidChart's bar data types for this one
   * and candle data types for the other three.
   */
  @NonNull
  public final BarChart chartDaily;

  /**
   * Nested binding for the included chart loading layout, built the same way as appBar.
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
  public final TextView dataPointTime;

  @NonNull
  public final RecyclerView dynamicBoxList;

  @NonNull
  public final RecyclerView evaluationList;

  @NonNull
  public final LinearLayout evaluationTitleLayout;

  @NonNull
  public final TextView monitorTitle;

  @NonNull
  public final TextView moreArticle;

  @NonNull
  public final TextView moreEvaluations;

  @NonNull
  public final TextView moreRecommendDevice;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noDataTip;

  @NonNull
  public final LinearLayout normalTemperatureRangeHint;

  @NonNull
  public final FrameLayout recommendDeviceLayout;

  @NonNull
  public final RecyclerView recommendDeviceRecyclerView;

  @NonNull
  public final RecyclerView brilevioDataList;

  @NonNull
  public final PieChart brilevioPieChart;

  @NonNull
  public final ConstraintLayout statisticLayout;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  @NonNull
  public final TextView tipAbnormalBrilevioRange;

  @NonNull
  public final TextView tipNormalBrilevioRange;

  @NonNull
  public final ImageView toFullscreen;

  /**
   * Nested binding for the included chart head tab layout. It is the last lookup in bind, so it is
   * created only after every other view was found.
   */
  @NonNull
  public final ViewModuleChartHeadTabLayoutBinding viewModuleChartHeadTabLayout;

  public ActivityBrilevioDataSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView articleRecyclerView,
      @NonNull FrameLayout articleTitleLayout, @NonNull ConstraintLayout chartAndDataLayout,
      @NonNull BarChart chartDaily, @NonNull ViewChartLoadingBinding chartLoadingLayout,
      @NonNull CandleStickChart chartMonthly, @NonNull FrameLayout chartViewContainer,
      @NonNull CandleStickChart chartWeekly, @NonNull CandleStickChart chartYearly,
      @NonNull TextView dataPointTime, @NonNull RecyclerView dynamicBoxList,
      @NonNull RecyclerView evaluationList, @NonNull LinearLayout evaluationTitleLayout,
      @NonNull TextView monitorTitle, @NonNull TextView moreArticle,
      @NonNull TextView moreEvaluations, @NonNull TextView moreRecommendDevice,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView noDataTip,
      @NonNull LinearLayout normalTemperatureRangeHint,
      @NonNull FrameLayout recommendDeviceLayout,
      @NonNull RecyclerView recommendDeviceRecyclerView, @NonNull RecyclerView brilevioDataList,
      @NonNull PieChart brilevioPieChart, @NonNull ConstraintLayout statisticLayout,
      @NonNull TextView subModuleData1, @NonNull TextView subModuleData2,
      @NonNull TextView tipAbnormalBrilevioRange, @NonNull TextView tipNormalBrilevioRange,
      @NonNull ImageView toFullscreen,
      @NonNull ViewModuleChartHeadTabLayoutBinding viewModuleChartHeadTabLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.articleRecyclerView = articleRecyclerView;
    this.articleTitleLayout = articleTitleLayout;
    this.chartAndDataLayout = chartAndDataLayout;
    this.chartDaily = chartDaily;
    this.chartLoadingLayout = chartLoadingLayout;
    this.chartMonthly = chartMonthly;
    this.chartViewContainer = chartViewContainer;
    this.chartWeekly = chartWeekly;
    this.chartYearly = chartYearly;
    this.dataPointTime = dataPointTime;
    this.dynamicBoxList = dynamicBoxList;
    this.evaluationList = evaluationList;
    this.evaluationTitleLayout = evaluationTitleLayout;
    this.monitorTitle = monitorTitle;
    this.moreArticle = moreArticle;
    this.moreEvaluations = moreEvaluations;
    this.moreRecommendDevice = moreRecommendDevice;
    this.nestedScrollView = nestedScrollView;
    this.noDataTip = noDataTip;
    this.normalTemperatureRangeHint = normalTemperatureRangeHint;
    this.recommendDeviceLayout = recommendDeviceLayout;
    this.recommendDeviceRecyclerView = recommendDeviceRecyclerView;
    this.brilevioDataList = brilevioDataList;
    this.brilevioPieChart = brilevioPieChart;
    this.statisticLayout = statisticLayout;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.tipAbnormalBrilevioRange = tipAbnormalBrilevioRange;
    this.tipNormalBrilevioRange = tipNormalBrilevioRange;
    this.toFullscreen = toFullscreen;
    this.viewModuleChartHeadTabLayout = viewModuleChartHeadTabLayout;
  }

  /**
   * Returns the same LinearLayout that bind received, so every call yields the identical view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then has nothing to build layout parameters from, so
   * the root's layout_ attributes are dropped until some container adds it.
   */
  @NonNull
  public static ActivityBrilevioDataSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the attach step calls parent.addView.
   */
  @NonNull
  public static ActivityBrilevioDataSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, which bind
    // needs in order to cast it to LinearLayout. Passing parent still lets the root get layout
    // parameters generated from its layout_ attributes.
    View root = inflater.inflate(R.layout.activity_brilevio_data_summary, parent, false);
    if (attachToParent) {
      // Attaching here rather than inside inflate gives the same tree, while root stays the value
      // handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants. Each lookup stores its resource ID in id first, so when a
   * break leaves the labelled block, id still names the view that was absent. Example: if
   * chartDaily is missing, the lookups up to chartAndDataLayout succeed, id equals R.id.chartDaily
   * when the break runs, and the message ends with that resource's name in the
   * package:id/chartDaily form.
   */
  @NonNull
  public static ActivityBrilevioDataSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.appBar;
      // For an include, the found view is the include's root. It is null-checked here before
      // wrapping, so a missing include is reported under its own ID.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Wrapping happens immediately, so any exception from ViewAppBarBinding.bind surfaces before
      // any later lookup runs.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.articleRecyclerView;
      RecyclerView articleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articleRecyclerView == null) {
        break missingId;
      }

      id = R.id.articleTitleLayout;
      FrameLayout articleTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleTitleLayout == null) {
        break missingId;
      }

      id = R.id.chartAndDataLayout;
      ConstraintLayout chartAndDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartAndDataLayout == null) {
        break missingId;
      }

      id = R.id.chartDaily;
      BarChart chartDaily = ViewBindings.findChildViewById(rootView, id);
      if (chartDaily == null) {
        break missingId;
      }

      id = R.id.chartLoadingLayout;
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

      id = R.id.dataPointTime;
      TextView dataPointTime = ViewBindings.findChildViewById(rootView, id);
      if (dataPointTime == null) {
        break missingId;
      }

      id = R.id.dynamicBoxList;
      RecyclerView dynamicBoxList = ViewBindings.findChildViewById(rootView, id);
      if (dynamicBoxList == null) {
        break missingId;
      }

      id = R.id.evaluationList;
      RecyclerView evaluationList = ViewBindings.findChildViewById(rootView, id);
      if (evaluationList == null) {
        break missingId;
      }

      id = R.id.evaluationTitleLayout;
      LinearLayout evaluationTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (evaluationTitleLayout == null) {
        break missingId;
      }

      id = R.id.monitorTitle;
      TextView monitorTitle = ViewBindings.findChildViewById(rootView, id);
      if (monitorTitle == null) {
        break missingId;
      }

      id = R.id.moreArticle;
      TextView moreArticle = ViewBindings.findChildViewById(rootView, id);
      if (moreArticle == null) {
        break missingId;
      }

      id = R.id.moreEvaluations;
      TextView moreEvaluations = ViewBindings.findChildViewById(rootView, id);
      if (moreEvaluations == null) {
        break missingId;
      }

      id = R.id.moreRecommendDevice;
      TextView moreRecommendDevice = ViewBindings.findChildViewById(rootView, id);
      if (moreRecommendDevice == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noDataTip;
      TextView noDataTip = ViewBindings.findChildViewById(rootView, id);
      if (noDataTip == null) {
        break missingId;
      }

      id = R.id.normalTemperatureRangeHint;
      LinearLayout normalTemperatureRangeHint = ViewBindings.findChildViewById(rootView, id);
      if (normalTemperatureRangeHint == null) {
        break missingId;
      }

      id = R.id.recommendDeviceLayout;
      FrameLayout recommendDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendDeviceLayout == null) {
        break missingId;
      }

      id = R.id.recommendDeviceRecyclerView;
      RecyclerView recommendDeviceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendDeviceRecyclerView == null) {
        break missingId;
      }

      id = R.id.brilevioDataList;
      RecyclerView brilevioDataList = ViewBindings.findChildViewById(rootView, id);
      if (brilevioDataList == null) {
        break missingId;
      }

      id = R.id.brilevioPieChart;
      PieChart brilevioPieChart = ViewBindings.findChildViewById(rootView, id);
      if (brilevioPieChart == null) {
        break missingId;
      }

      id = R.id.statisticLayout;
      ConstraintLayout statisticLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tipAbnormalBrilevioRange;
      TextView tipAbnormalBrilevioRange = ViewBindings.findChildViewById(rootView, id);
      if (tipAbnormalBrilevioRange == null) {
        break missingId;
      }

      id = R.id.tipNormalBrilevioRange;
      TextView tipNormalBrilevioRange = ViewBindings.findChildViewById(rootView, id);
      if (tipNormalBrilevioRange == null) {
        break missingId;
      }

      id = R.id.toFullscreen;
      ImageView toFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (toFullscreen == null) {
        break missingId;
      }

      id = R.id.viewModuleChartHeadTabLayout;
      View viewModuleChartHeadTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewModuleChartHeadTabLayout == null) {
        break missingId;
      }
      ViewModuleChartHeadTabLayoutBinding binding_viewModuleChartHeadTabLayout = ViewModuleChartHeadTabLayoutBinding.bind(viewModuleChartHeadTabLayout);

      // The cast throws ClassCastException if rootView is not a LinearLayout. It is reached only
      // after all lookups succeeded, so the constructor never receives a null view.
      return new ActivityBrilevioDataSummaryBinding((LinearLayout) rootView, binding_appBar,
          articleRecyclerView, articleTitleLayout, chartAndDataLayout, chartDaily,
          binding_chartLoadingLayout, chartMonthly, chartViewContainer, chartWeekly, chartYearly,
          dataPointTime, dynamicBoxList, evaluationList, evaluationTitleLayout, monitorTitle,
          moreArticle, moreEvaluations, moreRecommendDevice, nestedScrollView, noDataTip,
          normalTemperatureRangeHint, recommendDeviceLayout, recommendDeviceRecyclerView,
          brilevioDataList, brilevioPieChart, statisticLayout, subModuleData1, subModuleData2,
          tipAbnormalBrilevioRange, tipNormalBrilevioRange, toFullscreen,
          binding_viewModuleChartHeadTabLayout);
    }
    // Reached only through a break, since the block ends with a return. getResourceName yields the
    // package:type/entry form and throws Resources.NotFoundException for an ID these resources do
    // not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
