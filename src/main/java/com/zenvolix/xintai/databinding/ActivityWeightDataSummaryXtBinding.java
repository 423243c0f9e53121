/*
 * Binds the views of layout activity_weight_data_summary_xt, a LinearLayout root, to typed final
 * fields. Both inflate overloads create the layout and pass its root to bind. bind looks up every
 * required child by id in declaration order and throws as soon as one is missing. Three of the
 * children, the app bar, the chart loading area and the chart head tab layout, come from included
 * layouts. For each of them bind finds the container view first and passes it to that layout's own
 * binding class, so the fields hold nested bindings rather than raw views.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.zenvolix.xintai.view.BmiIndicatorBar;
import com.github.mikephil.charting.charts.LineChart;

public final class ActivityWeightDataSummaryXtBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout, so the layout's top element must be that type.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding built by ViewAppBarBinding.bind from the view found under R.id.appBar. Views
   * inside the app bar are reached through this object, not through fields of this class.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView articleRecyclerView;

  @NonNull
  public final FrameLayout articleTitleLayout;

  @NonNull
  public final BmiIndicatorBar bmiIndicatorBar;

  @NonNull
  public final ConstraintLayout chartAndDataLayout;

  /**
   * A nested binding built from the view found under R.id.chartLoadingLayout. Only the wrapper is
   * kept, so the raw container view is not a field here.
   */
  @NonNull
  public final ViewChartLoadingBinding chartLoadingLayout;

  /**
   * chartMonthly, chartWeekly and chartYearly are three separate LineChart instances, each found
   * by its own id. All three must be present for bind to succeed.
   */
  @NonNull
  public final LineChart chartMonthly;

  @NonNull
  public final FrameLayout chartViewContainer;

  @NonNull
  public final LineChart chartWeekly;

  @NonNull
  public final LineChart chartYearly;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final TextView controlTarget;

  @NonNull
  public final TextView currentBmiLabel;

  @NonNull
  public final TextView dataPointTime;

  @NonNull
  public final RecyclerView evaluationList;

  @NonNull
  public final LinearLayout evaluationTitleLayout;

  @NonNull
  public final TextView moreArticle;

  @NonNull
  public final TextView moreEvaluations;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noDataTip;

  @NonNull
  public final TextView staticBmi;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  @NonNull
  public final RecyclerView trendRecyclerView;

  @NonNull
  public final TextView trendTitle;

  /**
   * A nested binding built from the view found under R.id.viewModuleChartHeadTabLayout, like
   * appBar and chartLoadingLayout.
   */
  @NonNull
  public final ViewModuleChartHeadTabLayoutBinding viewModuleChartHeadTabLayout;

  @NonNull
  public final TextView weightAnalyzeContent;

  @NonNull
  public final TextView weightAnalyzeTitle;

  @NonNull
  public final TextView weightRagingTime;

  /**
   * Only stores its thirty arguments and checks nothing. Argument order matches the alphabetical
   * field order, so a caller that bypasses bind must keep that order with the same types.
   */
  public ActivityWeightDataSummaryXtBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView articleRecyclerView,
      @NonNull FrameLayout articleTitleLayout, @NonNull BmiIndicatorBar bmiIndicatorBar,
      @NonNull ConstraintLayout chartAndDataLayout, @NonNull ViewChartLoadingBinding chartLoadingLayout,
      @NonNull LineChart chartMonthly, @NonNull FrameLayout chartViewContainer,
      @NonNull LineChart chartWeekly, @NonNull LineChart chartYearly,
      @NonNull LinearLayout controlLayout, @NonNull TextView controlTarget,
      @NonNull TextView currentBmiLabel, @NonNull TextView dataPointTime,
      @NonNull RecyclerView evaluationList, @NonNull LinearLayout evaluationTitleLayout,
      @NonNull TextView moreArticle, @NonNull TextView moreEvaluations,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView noDataTip,
      @NonNull TextView staticBmi, @NonNull TextView subModuleData1,
      @NonNull TextView subModuleData2, @NonNull RecyclerView trendRecyclerView,
      @NonNull TextView trendTitle,
      @NonNull ViewModuleChartHeadTabLayoutBinding viewModuleChartHeadTabLayout,
      @NonNull TextView weightAnalyzeContent, @NonNull TextView weightAnalyzeTitle,
      @NonNull TextView weightRagingTime) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.articleRecyclerView = articleRecyclerView;
    this.articleTitleLayout = articleTitleLayout;
    this.bmiIndicatorBar = bmiIndicatorBar;
    this.chartAndDataLayout = chartAndDataLayout;
    this.chartLoadingLayout = chartLoadingLayout;
    this.chartMonthly = chartMonthly;
    this.chartViewContainer = chartViewContainer;
    this.chartWeekly = chartWeekly;
    this.chartYearly = chartYearly;
    this.controlLayout = controlLayout;
    this.controlTarget = controlTarget;
    this.currentBmiLabel = currentBmiLabel;
    this.dataPointTime = dataPointTime;
    this.evaluationList = evaluationList;
    this.evaluationTitleLayout = evaluationTitleLayout;
    this.moreArticle = moreArticle;
    this.moreEvaluations = moreEvaluations;
    this.nestedScrollView = nestedScrollView;
    this.noDataTip = noDataTip;
    this.staticBmi = staticBmi;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.trendRecyclerView = trendRecyclerView;
    this.trendTitle = trendTitle;
    this.viewModuleChartHeadTabLayout = viewModuleChartHeadTabLayout;
    this.weightAnalyzeContent = weightAnalyzeContent;
    this.weightAnalyzeTitle = weightAnalyzeTitle;
    this.weightRagingTime = weightRagingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeightDataSummaryXtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeightDataSummaryXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and the
    // returned view is the layout root. A call with attachToParent true and a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_weight_data_summary_xt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root has been added, so a missing child throws while the root is
    // already attached to the parent.
    return bind(root);
  }

  /**
   * The checks follow alphabetical id order, not screen order, so when several children are
   * missing only the alphabetically first one is named.
   */
  @NonNull
  public static ActivityWeightDataSummaryXtBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.appBar;
      // Looked up as a plain View, because the included layout's root type is left to
      // ViewAppBarBinding. The null check here covers only the include container.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if any later child is missing this nested binding
      // is discarded along with the exception.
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

      id = R.id.bmiIndicatorBar;
      BmiIndicatorBar bmiIndicatorBar = ViewBindings.findChildViewById(rootView, id);
      if (bmiIndicatorBar == null) {
        break missingId;
      }

      id = R.id.chartAndDataLayout;
      ConstraintLayout chartAndDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartAndDataLayout == null) {
        break missingId;
      }

      id = R.id.chartLoadingLayout;
      // Looked up as a plain View for the same reason as appBar. Its binding is created right
      // after the null check, in the same order as for the other includes.
      View chartLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLoadingLayout == null) {
        break missingId;
      }
      ViewChartLoadingBinding binding_chartLoadingLayout = ViewChartLoadingBinding.bind(chartLoadingLayout);

      id = R.id.chartMonthly;
      // LineChart comes from the MPAndroidChart library. The lookup relies only on the view's id
      // and class, so the chart type needs no special handling here.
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

      id = R.id.controlLayout;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.controlTarget;
      TextView controlTarget = ViewBindings.findChildViewById(rootView, id);
      if (controlTarget == null) {
        break missingId;
      }

      id = R.id.currentBmiLabel;
      TextView currentBmiLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentBmiLabel == null) {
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

      id = R.id.evaluationTitleLayout;
      LinearLayout evaluationTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (evaluationTitleLayout == null) {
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

      id = R.id.staticBmi;
      TextView staticBmi = ViewBindings.findChildViewById(rootView, id);
      if (staticBmi == null) {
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

      id = R.id.trendRecyclerView;
      RecyclerView trendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trendRecyclerView == null) {
        break missingId;
      }

      id = R.id.trendTitle;
      TextView trendTitle = ViewBindings.findChildViewById(rootView, id);
      if (trendTitle == null) {
        break missingId;
      }

      id = R.id.viewModuleChartHeadTabLayout;
      // The last nested binding. Example: if this include is absent, id holds
      // R.id.viewModuleChartHeadTabLayout at the break. The exception then names that id, even
      // though appBar and chartLoadingLayout were already bound.
      View viewModuleChartHeadTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewModuleChartHeadTabLayout == null) {
        break missingId;
      }
      ViewModuleChartHeadTabLayoutBinding binding_viewModuleChartHeadTabLayout = ViewModuleChartHeadTabLayoutBinding.bind(viewModuleChartHeadTabLayout);

      id = R.id.weightAnalyzeContent;
      TextView weightAnalyzeContent = ViewBindings.findChildViewById(rootView, id);
      if (weightAnalyzeContent == null) {
        break missingId;
      }

      id = R.id.weightAnalyzeTitle;
      TextView weightAnalyzeTitle = ViewBindings.findChildViewById(rootView, id);
      if (weightAnalyzeTitle == null) {
        break missingId;
      }

      id = R.id.weightRagingTime;
      TextView weightRagingTime = ViewBindings.findChildViewById(rootView, id);
      if (weightRagingTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout. That check happens
      // only after every child lookup has passed.
      return new ActivityWeightDataSummaryXtBinding((LinearLayout) rootView, binding_appBar,
          articleRecyclerView, articleTitleLayout, bmiIndicatorBar, chartAndDataLayout,
          binding_chartLoadingLayout, chartMonthly, chartViewContainer, chartWeekly, chartYearly,
          controlLayout, controlTarget, currentBmiLabel, dataPointTime, evaluationList,
          evaluationTitleLayout, moreArticle, moreEvaluations, nestedScrollView, noDataTip,
          staticBmi, subModuleData1, subModuleData2, trendRecyclerView, trendTitle,
          binding_viewModuleChartHeadTabLayout, weightAnalyzeContent, weightAnalyzeTitle,
          weightRagingTime);
    }
    // Reached only through a break, so id holds the lookup that returned null, and getResourceName
    // renders it in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
