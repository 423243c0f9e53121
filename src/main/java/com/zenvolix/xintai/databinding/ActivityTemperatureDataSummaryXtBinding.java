/*
 * Binds the temperature summary screen to typed handles: a LinearLayout root holding a scroll
 * container, one line chart, three candlestick charts, a pie chart, several lists and many text
 * views, plus three nested bindings for included layouts. inflate builds the tree without
 * attaching it, optionally adds it to a parent, and passes the root to bind. bind resolves
 * thirty-one children in a fixed order and builds the instance only when all of them are present.
 * The first missing id ends bind with a NullPointerException naming it, so no partly filled
 * binding is ever returned.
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
import com.github.mikephil.charting.charts.PieChart;

public final class ActivityTemperatureDataSummaryXtBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Read from layout id aboutTemperature, not from an id spelled like this field.
   */
  @NonNull
  public final TextView aboutTemperatureText;

  /**
   * Nested binding for the included app bar, built by ViewAppBarBinding.bind from the include's
   * root view.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * Read from layout id articleRecyclerView.
   */
  @NonNull
  public final RecyclerView articleList;

  @NonNull
  public final FrameLayout articleTitleLayout;

  @NonNull
  public final ConstraintLayout chartAndDataLayout;

  /**
   * The daily chart is a LineChart, while weekly, monthly and yearly are CandleStickCharts, so the
   * four period charts do not share one chart type.
   */
  @NonNull
  public final LineChart chartDaily;

  /**
   * Nested binding for the included chart-loading layout, built from that include's root view.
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

  @NonNull
  public final RecyclerView dynamicBoxList;

  @NonNull
  public final RecyclerView evaluationList;

  @NonNull
  public final LinearLayout evaluationTitleLayout;

  @NonNull
  public final TextView isSupportTemperatureText;

  /**
   * Nested binding for the included chart head tab layout, built from that include's root view.
   */
  @NonNull
  public final ViewModuleChartHeadTabLayoutBinding moduleChartHeadTabLayout;

  @NonNull
  public final TextView moreArticle;

  @NonNull
  public final TextView moreEvaluations;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noDataTip;

  /**
   * Read from layout id normalTemperatureRangeHint.
   */
  @NonNull
  public final TextView normalRangeHint;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  @NonNull
  public final PieChart tempPieChart;

  @NonNull
  public final ConstraintLayout tempPieChartLayout;

  @NonNull
  public final TextView tipTempHighRange;

  @NonNull
  public final TextView tipTempLowRange;

  @NonNull
  public final TextView tipTempNormalRange;

  @NonNull
  public final ImageView toFullscreen;

  /**
   * Assigns every argument straight to its field. The parameter order matches the argument order
   * of bind's constructor call, so adding or removing a view means changing this list and that
   * call together; swapping two TextView arguments would still compile but bind the wrong views.
   */
  public ActivityTemperatureDataSummaryXtBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutTemperatureText, @NonNull ViewAppBarBinding appBar,
      @NonNull RecyclerView articleList, @NonNull FrameLayout articleTitleLayout,
      @NonNull ConstraintLayout chartAndDataLayout, @NonNull LineChart chartDaily,
      @NonNull ViewChartLoadingBinding chartLoadingLayout,
      @NonNull CandleStickChart chartMonthly, @NonNull FrameLayout chartViewContainer,
      @NonNull CandleStickChart chartWeekly, @NonNull CandleStickChart chartYearly,
      @NonNull TextView dailyAverageTip, @NonNull TextView dataPointTime,
      @NonNull RecyclerView dynamicBoxList, @NonNull RecyclerView evaluationList,
      @NonNull LinearLayout evaluationTitleLayout, @NonNull TextView isSupportTemperatureText,
      @NonNull ViewModuleChartHeadTabLayoutBinding moduleChartHeadTabLayout,
      @NonNull TextView moreArticle, @NonNull TextView moreEvaluations,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView noDataTip,
      @NonNull TextView normalRangeHint, @NonNull TextView subModuleData1,
      @NonNull TextView subModuleData2, @NonNull PieChart tempPieChart,
      @NonNull ConstraintLayout tempPieChartLayout, @NonNull TextView tipTempHighRange,
      @NonNull TextView tipTempLowRange, @NonNull TextView tipTempNormalRange,
      @NonNull ImageView toFullscreen) {
    this.rootView = rootView;
    this.aboutTemperatureText = aboutTemperatureText;
    this.appBar = appBar;
    this.articleList = articleList;
    this.articleTitleLayout = articleTitleLayout;
    this.chartAndDataLayout = chartAndDataLayout;
    this.chartDaily = chartDaily;
    this.chartLoadingLayout = chartLoadingLayout;
    this.chartMonthly = chartMonthly;
    this.chartViewContainer = chartViewContainer;
    this.chartWeekly = chartWeekly;
    this.chartYearly = chartYearly;
    this.dailyAverageTip = dailyAverageTip;
    this.dataPointTime = dataPointTime;
    this.dynamicBoxList = dynamicBoxList;
    this.evaluationList = evaluationList;
    this.evaluationTitleLayout = evaluationTitleLayout;
    this.isSupportTemperatureText = isSupportTemperatureText;
    this.moduleChartHeadTabLayout = moduleChartHeadTabLayout;
    this.moreArticle = moreArticle;
    this.moreEvaluations = moreEvaluations;
    this.nestedScrollView = nestedScrollView;
    this.noDataTip = noDataTip;
    this.normalRangeHint = normalRangeHint;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.tempPieChart = tempPieChart;
    this.tempPieChartLayout = tempPieChartLayout;
    this.tipTempHighRange = tipTempHighRange;
    this.tipTempLowRange = tipTempLowRange;
    this.tipTempNormalRange = tipTempNormalRange;
    this.toFullscreen = toFullscreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemperatureDataSummaryXtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemperatureDataSummaryXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned rather than parent; when
    // attachToParent is true the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.activity_temperature_data_summary_xt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemperatureDataSummaryXtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed sequence, and each one stores its id before searching; when two
      // views are missing, the earlier one in this sequence is the one reported.
      id = R.id.aboutTemperature;
      TextView aboutTemperatureText = ViewBindings.findChildViewById(rootView, id);
      if (aboutTemperatureText == null) {
        break missingId;
      }

      id = R.id.appBar;
      // Found as a plain View because it is an include; the typed children come from the nested
      // binding.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives a null root.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.articleRecyclerView;
      RecyclerView articleList = ViewBindings.findChildViewById(rootView, id);
      if (articleList == null) {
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
      // Typed as LineChart, unlike the three candlestick period charts below.
      LineChart chartDaily = ViewBindings.findChildViewById(rootView, id);
      if (chartDaily == null) {
        break missingId;
      }

      id = R.id.chartLoadingLayout;
      // Plain View lookup for the chart-loading include, checked for null before its nested bind.
      View chartLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLoadingLayout == null) {
        break missingId;
      }
      // Also an included layout.
      ViewChartLoadingBinding binding_chartLoadingLayout = ViewChartLoadingBinding.bind(chartLoadingLayout);

      id = R.id.chartMonthly;
      // CandleStickChart, like chartWeekly and chartYearly; the view with this id must be that
      // chart class.
      CandleStickChart chartMonthly = ViewBindings.findChildViewById(rootView, id);
      if (chartMonthly == null) {
        break missingId;
      }

      id = R.id.chartViewContainer;
      // Container frame, distinct from chartAndDataLayout, which is a ConstraintLayout.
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

      // The field drops the id's prefix: isSupportTemperatureText becomes isSupportTemperatureText.
      id = R.id.isSupportTemperatureText;
      TextView isSupportTemperatureText = ViewBindings.findChildViewById(rootView, id);
      if (isSupportTemperatureText == null) {
        break missingId;
      }

      id = R.id.moduleChartHeadTabLayout;
      // Plain View lookup for the included tab header, checked for null before its nested bind,
      // like the other two includes.
      View moduleChartHeadTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (moduleChartHeadTabLayout == null) {
        break missingId;
      }
      // The included tab header is stored as moduleChartHeadTabLayout.
      ViewModuleChartHeadTabLayoutBinding binding_moduleChartHeadTabLayout = ViewModuleChartHeadTabLayoutBinding.bind(moduleChartHeadTabLayout);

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

      // The id nestedScrollView maps to the field nestedScrollView.
      id = R.id.nestedScrollView;
      // Typed as the androidx NestedScrollView, so the view with this id must be that class.
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noDataTip;
      TextView noDataTip = ViewBindings.findChildViewById(rootView, id);
      if (noDataTip == null) {
        break missingId;
      }

      // The field normalRangeHint reads this differently named id.
      id = R.id.normalTemperatureRangeHint;
      TextView normalRangeHint = ViewBindings.findChildViewById(rootView, id);
      if (normalRangeHint == null) {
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

      id = R.id.tempPieChart;
      // PieChart lookup; tempPieChartLayout below is its separate ConstraintLayout container id.
      PieChart tempPieChart = ViewBindings.findChildViewById(rootView, id);
      if (tempPieChart == null) {
        break missingId;
      }

      id = R.id.tempPieChartLayout;
      ConstraintLayout tempPieChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (tempPieChartLayout == null) {
        break missingId;
      }

      id = R.id.tipTempHighRange;
      TextView tipTempHighRange = ViewBindings.findChildViewById(rootView, id);
      if (tipTempHighRange == null) {
        break missingId;
      }

      id = R.id.tipTempLowRange;
      TextView tipTempLowRange = ViewBindings.findChildViewById(rootView, id);
      if (tipTempLowRange == null) {
        break missingId;
      }

      id = R.id.tipTempNormalRange;
      TextView tipTempNormalRange = ViewBindings.findChildViewById(rootView, id);
      if (tipTempNormalRange == null) {
        break missingId;
      }

      // The id toFullscreen maps to the field toFullscreen.
      id = R.id.toFullscreen;
      ImageView toFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (toFullscreen == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException here, and
      // only after all thirty-one lookups have succeeded.
      return new ActivityTemperatureDataSummaryXtBinding((LinearLayout) rootView,
          aboutTemperatureText, binding_appBar, articleList, articleTitleLayout,
          chartAndDataLayout, chartDaily, binding_chartLoadingLayout, chartMonthly,
          chartViewContainer, chartWeekly, chartYearly, dailyAverageTip, dataPointTime,
          dynamicBoxList, evaluationList, evaluationTitleLayout, isSupportTemperatureText,
          binding_moduleChartHeadTabLayout, moreArticle, moreEvaluations, nestedScrollView,
          noDataTip, normalRangeHint, subModuleData1, subModuleData2, tempPieChart,
          tempPieChartLayout, tipTempHighRange, tipTempLowRange, tipTempNormalRange,
          toFullscreen);
    }
    // id holds the last id assigned before the break; for example, if dynamicBoxList is absent,
    // the sequence stops there and the message names dynamicBoxList's resource rather than
    // toFullscreen's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
