/*
 * Turns the activity_sport_data_detail layout, whose root is a ConstraintLayout, into typed view
 * references. inflate creates the view tree and hands its root to bind. bind looks up each child
 * ID in a fixed order and wraps the appBar and chartLoadingLayout includes in their own bindings.
 * It constructs the object only when every lookup succeeded, otherwise it throws naming the first
 * missing ID.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;

/**
 * Every field is set once by the constructor and is final. An instance produced by bind therefore
 * keeps the same views for its whole life.
 */
public final class ActivitySportDataDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutSport;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final ConstraintLayout chartAndDataLayout;

  @NonNull
  public final ViewChartLoadingBinding chartLoadingLayout;

  /**
   * The monthly, weekly and yearly charts are all BarChart, so the three can share MPAndroidChart
   * bar data setup. This layout binds no daily chart.
   */
  @NonNull
  public final BarChart chartMonthly;

  @NonNull
  public final FrameLayout chartViewContainer;

  @NonNull
  public final BarChart chartWeekly;

  @NonNull
  public final BarChart chartYearly;

  @NonNull
  public final TextView dataFromTip;

  @NonNull
  public final TextView dataPointTime1;

  @NonNull
  public final TextView dataPointTime2;

  @NonNull
  public final TextView dataPointTime3;

  /**
   * Guideline is a ConstraintLayout helper that draws nothing. It is bound so code can move it at
   * runtime, for example through setGuidelinePercent, and bind still requires both guidelines to
   * be present.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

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
  public final TextView subModuleData3;

  /**
   * Material components TabLayout. Its tabs are defined by the layout or added by callers; nothing
   * here creates them.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout viewMiddleLayout;

  public ActivitySportDataDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutSport, @NonNull ViewAppBarBinding appBar,
      @NonNull ConstraintLayout chartAndDataLayout,
      @NonNull ViewChartLoadingBinding chartLoadingLayout, @NonNull BarChart chartMonthly,
      @NonNull FrameLayout chartViewContainer, @NonNull BarChart chartWeekly,
      @NonNull BarChart chartYearly, @NonNull TextView dataFromTip,
      @NonNull TextView dataPointTime1, @NonNull TextView dataPointTime2,
      @NonNull TextView dataPointTime3, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageView nextDate, @NonNull ImageView previousDate, @NonNull TextView selectedDate,
      @NonNull TextView subModuleData1, @NonNull TextView subModuleData2,
      @NonNull TextView subModuleData3, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout viewMiddleLayout) {
    this.rootView = rootView;
    this.aboutSport = aboutSport;
    this.appBar = appBar;
    this.chartAndDataLayout = chartAndDataLayout;
    this.chartLoadingLayout = chartLoadingLayout;
    this.chartMonthly = chartMonthly;
    this.chartViewContainer = chartViewContainer;
    this.chartWeekly = chartWeekly;
    this.chartYearly = chartYearly;
    this.dataFromTip = dataFromTip;
    this.dataPointTime1 = dataPointTime1;
    this.dataPointTime2 = dataPointTime2;
    this.dataPointTime3 = dataPointTime3;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.nestedScrollView = nestedScrollView;
    this.nextDate = nextDate;
    this.previousDate = previousDate;
    this.selectedDate = selectedDate;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.subModuleData3 = subModuleData3;
    this.tabLayout = tabLayout;
    this.viewMiddleLayout = viewMiddleLayout;
  }

  /**
   * Returns the ConstraintLayout that bind cast from its argument, the same instance on every
   * call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportDataDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped because no layout parameters can
    // be generated for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportDataDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout's own root, which bind casts to
    // ConstraintLayout. Passing parent still lets layout parameters be generated for that root.
    View root = inflater.inflate(R.layout.activity_sport_data_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before each lookup, so after a break it identifies the missing view. aboutSport
   * is checked first: if it is absent, the very first lookup breaks and no other view is searched.
   * If only viewMiddleLayout is absent, every other lookup and both include wrappings run before
   * the failure is reported.
   */
  @NonNull
  public static ActivitySportDataDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.aboutSport;
      TextView aboutSport = ViewBindings.findChildViewById(rootView, id);
      if (aboutSport == null) {
        break missingId;
      }

      id = R.id.appBar;
      // The include's root is fetched as a plain View and null-checked, so a missing include is
      // reported under appBar's ID before ViewAppBarBinding.bind runs.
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

      id = R.id.chartLoadingLayout;
      View chartLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLoadingLayout == null) {
        break missingId;
      }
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

      id = R.id.dataFromTip;
      TextView dataFromTip = ViewBindings.findChildViewById(rootView, id);
      if (dataFromTip == null) {
        break missingId;
      }

      id = R.id.dataPointTime1;
      TextView dataPointTime1 = ViewBindings.findChildViewById(rootView, id);
      if (dataPointTime1 == null) {
        break missingId;
      }

      id = R.id.dataPointTime2;
      TextView dataPointTime2 = ViewBindings.findChildViewById(rootView, id);
      if (dataPointTime2 == null) {
        break missingId;
      }

      id = R.id.dataPointTime3;
      TextView dataPointTime3 = ViewBindings.findChildViewById(rootView, id);
      if (dataPointTime3 == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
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

      id = R.id.subModuleData3;
      TextView subModuleData3 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleData3 == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewMiddleLayout;
      ConstraintLayout viewMiddleLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout. It only runs
      // after all lookups returned non-null views.
      return new ActivitySportDataDetailBinding((ConstraintLayout) rootView, aboutSport,
          binding_appBar, chartAndDataLayout, binding_chartLoadingLayout, chartMonthly,
          chartViewContainer, chartWeekly, chartYearly, dataFromTip, dataPointTime1,
          dataPointTime2, dataPointTime3, guidelineLeft, guidelineRight, nestedScrollView, nextDate,
          previousDate, selectedDate, subModuleData1, subModuleData2, subModuleData3, tabLayout,
          viewMiddleLayout);
    }
    // Reached only by a break. getResourceName gives the package:type/entry form, and it throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
