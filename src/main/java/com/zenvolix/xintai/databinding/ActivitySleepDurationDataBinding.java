/*
 * Binds the views of R.layout.activity_sleep_duration_data to typed fields. These include a
 * SleepDiagram, three MPAndroidChart BarChart views, a PieChart, a TabLayout, date arrows and four
 * data TextViews. The inflate methods create the tree and hand its root to bind, which checks
 * twenty-four child ids in alphabetical order. bind throws on the first id that is absent, so a
 * returned binding always has every field set. Two ids, appBar and chartLoadingLayout, are
 * included layouts and are wrapped in their own binding classes. No state is kept beyond the final
 * view references.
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
import com.zenvolix.xintai.view.SleepDiagram;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;

/**
 * Obtain instances through inflate or bind. The constructor only stores its arguments and verifies
 * nothing.
 */
public final class ActivitySleepDurationDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Nested binding produced by ViewAppBarBinding.bind on the view with id appBar.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final ConstraintLayout chartAndDataLayout;

  /**
   * Unlike chartMonthly, chartWeekly and chartYearly, which are BarChart views, this field is the
   * custom SleepDiagram type. Code that treats all four charts alike must allow for that
   * difference.
   */
  @NonNull
  public final SleepDiagram chartDaily;

  /**
   * 图表加载进度视图
   */
  @NonNull
  public final ViewChartLoadingBinding chartLoadingLayout;

  /**
   * The field types here must match the view classes declared in the layout. bind assigns the
   * lookup result to a typed local, and a mismatch fails there with a ClassCastException.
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
  public final LinearLayout dataLayout;

  @NonNull
  public final TextView dataPointTime;

  @NonNull
  public final ImageView nextDate;

  @NonNull
  public final ImageView previousDate;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final RecyclerView sleepDataList;

  @NonNull
  public final LinearLayout sleepingDataContentLayout;

  @NonNull
  public final TextView sleepingDataLabel;

  /**
   * PieChart from the same charting library as the bar charts. It is looked up separately from
   * chartViewContainer.
   */
  @NonNull
  public final PieChart sleepingDataPieChart;

  @NonNull
  public final ConstraintLayout statisticLayout;

  /**
   * The four subModuleData TextViews are looked up one by one. Each is required, so removing any
   * one of them from the layout makes bind throw.
   */
  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  @NonNull
  public final TextView subModuleData3;

  @NonNull
  public final TextView subModuleData4;

  /**
   * Last in the lookup order, so a layout missing only this view still runs all twenty-three
   * earlier lookups before bind fails.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Takes twenty-five references: the root plus the twenty-four views or nested bindings in bind's
   * lookup order. Keep this signature, the fields and the return call in bind aligned when the
   * layout changes.
   */
  public ActivitySleepDurationDataBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewAppBarBinding appBar, @NonNull ConstraintLayout chartAndDataLayout,
      @NonNull SleepDiagram chartDaily, @NonNull ViewChartLoadingBinding chartLoadingLayout,
      @NonNull BarChart chartMonthly, @NonNull FrameLayout chartViewContainer,
      @NonNull BarChart chartWeekly, @NonNull BarChart chartYearly,
      @NonNull LinearLayout dataLayout, @NonNull TextView dataPointTime,
      @NonNull ImageView nextDate, @NonNull ImageView previousDate,
      @NonNull NestedScrollView scrollView, @NonNull TextView selectedDate,
      @NonNull RecyclerView sleepDataList, @NonNull LinearLayout sleepingDataContentLayout,
      @NonNull TextView sleepingDataLabel, @NonNull PieChart sleepingDataPieChart,
      @NonNull ConstraintLayout statisticLayout, @NonNull TextView subModuleData1,
      @NonNull TextView subModuleData2, @NonNull TextView subModuleData3,
      @NonNull TextView subModuleData4, @NonNull TabLayout tabLayout) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.chartAndDataLayout = chartAndDataLayout;
    this.chartDaily = chartDaily;
    this.chartLoadingLayout = chartLoadingLayout;
    this.chartMonthly = chartMonthly;
    this.chartViewContainer = chartViewContainer;
    this.chartWeekly = chartWeekly;
    this.chartYearly = chartYearly;
    this.dataLayout = dataLayout;
    this.dataPointTime = dataPointTime;
    this.nextDate = nextDate;
    this.previousDate = previousDate;
    this.scrollView = scrollView;
    this.selectedDate = selectedDate;
    this.sleepDataList = sleepDataList;
    this.sleepingDataContentLayout = sleepingDataContentLayout;
    this.sleepingDataLabel = sleepingDataLabel;
    this.sleepingDataPieChart = sleepingDataPieChart;
    this.statisticLayout = statisticLayout;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.subModuleData3 = subModuleData3;
    this.subModuleData4 = subModuleData4;
    this.tabLayout = tabLayout;
  }

  /**
   * Returns the root that bind cast to LinearLayout. The layout's top element must therefore stay
   * a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySleepDurationDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The root therefore gets no layout params
    // from a container until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepDurationDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so that inflate returns the layout's own root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_sleep_duration_data, parent, false);
    // Attachment is done here by hand. A true flag with a null parent fails at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepDurationDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id always holds the id currently being searched for. After a break, it identifies the
      // first missing view for the message below.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included app bar layout is bound immediately, so errors inside it surface before the
      // later lookups run.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.chartAndDataLayout;
      ConstraintLayout chartAndDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartAndDataLayout == null) {
        break missingId;
      }

      id = R.id.chartDaily;
      // The lookup returns the found view typed as SleepDiagram. A view of another class under
      // this id fails on this assignment rather than returning null.
      SleepDiagram chartDaily = ViewBindings.findChildViewById(rootView, id);
      if (chartDaily == null) {
        break missingId;
      }

      id = R.id.chartLoadingLayout;
      // Looked up as a plain View because the id belongs to an included layout.
      // ViewChartLoadingBinding.bind resolves its inner views on the next step.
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

      id = R.id.dataLayout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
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

      id = R.id.sleepDataList;
      RecyclerView sleepDataList = ViewBindings.findChildViewById(rootView, id);
      if (sleepDataList == null) {
        break missingId;
      }

      id = R.id.sleepingDataContentLayout;
      LinearLayout sleepingDataContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepingDataContentLayout == null) {
        break missingId;
      }

      id = R.id.sleepingDataLabel;
      TextView sleepingDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (sleepingDataLabel == null) {
        break missingId;
      }

      id = R.id.sleepingDataPieChart;
      PieChart sleepingDataPieChart = ViewBindings.findChildViewById(rootView, id);
      if (sleepingDataPieChart == null) {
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

      id = R.id.subModuleData3;
      TextView subModuleData3 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleData3 == null) {
        break missingId;
      }

      id = R.id.subModuleData4;
      TextView subModuleData4 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleData4 == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups return non-null. The argument order must match
      // the constructor's parameter order exactly.
      return new ActivitySleepDurationDataBinding((LinearLayout) rootView, binding_appBar,
          chartAndDataLayout, chartDaily, binding_chartLoadingLayout, chartMonthly,
          chartViewContainer, chartWeekly, chartYearly, dataLayout, dataPointTime, nextDate,
          previousDate, scrollView, selectedDate, sleepDataList, sleepingDataContentLayout,
          sleepingDataLabel, sleepingDataPieChart, statisticLayout, subModuleData1, subModuleData2,
          subModuleData3, subModuleData4, tabLayout);
    }
    // Resolves the numeric id into its resource name, package:id/entry, so the exception says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a binding with null fields, which is how the @NonNull
    // annotations on every field hold.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
