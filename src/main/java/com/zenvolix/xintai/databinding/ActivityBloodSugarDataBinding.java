/*
 * Connects the blood sugar data screen's layout to typed fields, so callers reach its views
 * without doing their own lookups. Either inflate overload builds the view tree from the layout
 * resource and passes its root to bind. bind looks up thirty child views in a fixed order, wraps
 * the two included layouts in their own binding objects, and hands everything to the constructor.
 * The first view that is not found stops the lookup and becomes an exception naming its id, so a
 * binding returned by bind has every field non-null. The fields are final, and the object holds no
 * other state.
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
import com.google.android.material.tabs.TabLayout;

public final class ActivityBloodSugarDataBinding implements ViewBinding {
  /**
   * Outermost view of the layout; bind fills it by casting the view it was given to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView aboutBloodSugar;

  /**
   * A binding for an included layout, not a view itself; the app bar's children are reached
   * through that binding's own fields.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final PieChart bloodSugarDataPieChart;

  @NonNull
  public final FrameLayout bloodSugarHistory;

  @NonNull
  public final ConstraintLayout chartAndDataLayout;

  /**
   * Also a nested binding, built from the included view found under the chartLoadingLayout id.
   */
  @NonNull
  public final ViewChartLoadingBinding chartLoadingLayout;

  /**
   * chartMonthly, chartWeekly and chartYearly are three separate scatter charts, each required and
   * looked up on its own.
   */
  @NonNull
  public final ScatterChart chartMonthly;

  @NonNull
  public final FrameLayout chartViewContainer;

  @NonNull
  public final ScatterChart chartWeekly;

  @NonNull
  public final ScatterChart chartYearly;

  @NonNull
  public final TextView dataPointTime;

  @NonNull
  public final RecyclerView evaluationList;

  @NonNull
  public final TextView lowMarker;

  @NonNull
  public final TextView maxBloodSugar;

  @NonNull
  public final TextView maxMarker;

  @NonNull
  public final TextView minBloodSugar;

  @NonNull
  public final TextView minMarker;

  @NonNull
  public final TextView monitorTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView nextDate;

  @NonNull
  public final TextView normalBloodSugarRangeHint;

  @NonNull
  public final TextView normalMarker;

  @NonNull
  public final TextView period;

  @NonNull
  public final ImageView previousDate;

  @NonNull
  public final TextView resultContent;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final LinearLayout statisticLayout;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Stores each argument as given, without checking it; bind is the path that first proves every
   * view was found, so direct callers must supply non-null views themselves.
   */
  public ActivityBloodSugarDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutBloodSugar, @NonNull ViewAppBarBinding appBar,
      @NonNull PieChart bloodSugarDataPieChart, @NonNull FrameLayout bloodSugarHistory,
      @NonNull ConstraintLayout chartAndDataLayout,
      @NonNull ViewChartLoadingBinding chartLoadingLayout, @NonNull ScatterChart chartMonthly,
      @NonNull FrameLayout chartViewContainer, @NonNull ScatterChart chartWeekly,
      @NonNull ScatterChart chartYearly, @NonNull TextView dataPointTime,
      @NonNull RecyclerView evaluationList, @NonNull TextView lowMarker,
      @NonNull TextView maxBloodSugar, @NonNull TextView maxMarker,
      @NonNull TextView minBloodSugar, @NonNull TextView minMarker, @NonNull TextView monitorTitle,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView nextDate,
      @NonNull TextView normalBloodSugarRangeHint, @NonNull TextView normalMarker,
      @NonNull TextView period, @NonNull ImageView previousDate, @NonNull TextView resultContent,
      @NonNull TextView selectedDate, @NonNull LinearLayout statisticLayout,
      @NonNull TextView subModuleData1, @NonNull TextView subModuleData2,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.aboutBloodSugar = aboutBloodSugar;
    this.appBar = appBar;
    this.bloodSugarDataPieChart = bloodSugarDataPieChart;
    this.bloodSugarHistory = bloodSugarHistory;
    this.chartAndDataLayout = chartAndDataLayout;
    this.chartLoadingLayout = chartLoadingLayout;
    this.chartMonthly = chartMonthly;
    this.chartViewContainer = chartViewContainer;
    this.chartWeekly = chartWeekly;
    this.chartYearly = chartYearly;
    this.dataPointTime = dataPointTime;
    this.evaluationList = evaluationList;
    this.lowMarker = lowMarker;
    this.maxBloodSugar = maxBloodSugar;
    this.maxMarker = maxMarker;
    this.minBloodSugar = minBloodSugar;
    this.minMarker = minMarker;
    this.monitorTitle = monitorTitle;
    this.nestedScrollView = nestedScrollView;
    this.nextDate = nextDate;
    this.normalBloodSugarRangeHint = normalBloodSugarRangeHint;
    this.normalMarker = normalMarker;
    this.period = period;
    this.previousDate = previousDate;
    this.resultContent = resultContent;
    this.selectedDate = selectedDate;
    this.statisticLayout = statisticLayout;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, which is the layout's outermost view.
    return rootView;
  }

  @NonNull
  public static ActivityBloodSugarDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the layout
    // attributes on the root element in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodSugarDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build matching LayoutParams, but never attaches; with
    // false the call returns the layout root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_blood_sugar_data, parent, false);
    // Attaching is done by hand, appending root as parent's last child, so passing true requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate anything, so rootView must already hold this layout's views; it only checks
   * that each required child exists and collects them.
   */
  @NonNull
  public static ActivityBloodSugarDataBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in place.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, so when several views are absent the error
      // names the first of them in that order, e.g. aboutBloodSugar before appBar.
      id = R.id.aboutBloodSugar;
      TextView aboutBloodSugar = ViewBindings.findChildViewById(rootView, id);
      if (aboutBloodSugar == null) {
        break missingId;
      }

      id = R.id.appBar;
      // Only the presence of the include's root is checked here, as a plain View; its inner
      // children are resolved by ViewAppBarBinding.bind just below.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so this nested bind happens even when a later id turns
      // out to be missing.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.bloodSugarDataPieChart;
      PieChart bloodSugarDataPieChart = ViewBindings.findChildViewById(rootView, id);
      if (bloodSugarDataPieChart == null) {
        break missingId;
      }

      id = R.id.bloodSugarHistory;
      FrameLayout bloodSugarHistory = ViewBindings.findChildViewById(rootView, id);
      if (bloodSugarHistory == null) {
        break missingId;
      }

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
      // Same two-step pattern as appBar: find the included root by id, then let its binding class
      // resolve what is inside.
      ViewChartLoadingBinding binding_chartLoadingLayout = ViewChartLoadingBinding.bind(chartLoadingLayout);

      id = R.id.chartMonthly;
      ScatterChart chartMonthly = ViewBindings.findChildViewById(rootView, id);
      if (chartMonthly == null) {
        break missingId;
      }

      id = R.id.chartViewContainer;
      FrameLayout chartViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartViewContainer == null) {
        break missingId;
      }

      id = R.id.chartWeekly;
      ScatterChart chartWeekly = ViewBindings.findChildViewById(rootView, id);
      if (chartWeekly == null) {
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
      // The list is only found here; no adapter or layout manager is set on it in this class.
      RecyclerView evaluationList = ViewBindings.findChildViewById(rootView, id);
      if (evaluationList == null) {
        break missingId;
      }

      id = R.id.lowMarker;
      TextView lowMarker = ViewBindings.findChildViewById(rootView, id);
      if (lowMarker == null) {
        break missingId;
      }

      id = R.id.maxBloodSugar;
      TextView maxBloodSugar = ViewBindings.findChildViewById(rootView, id);
      if (maxBloodSugar == null) {
        break missingId;
      }

      id = R.id.maxMarker;
      TextView maxMarker = ViewBindings.findChildViewById(rootView, id);
      if (maxMarker == null) {
        break missingId;
      }

      id = R.id.minBloodSugar;
      TextView minBloodSugar = ViewBindings.findChildViewById(rootView, id);
      if (minBloodSugar == null) {
        break missingId;
      }

      id = R.id.minMarker;
      TextView minMarker = ViewBindings.findChildViewById(rootView, id);
      if (minMarker == null) {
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

      id = R.id.normalBloodSugarRangeHint;
      TextView normalBloodSugarRangeHint = ViewBindings.findChildViewById(rootView, id);
      if (normalBloodSugarRangeHint == null) {
        break missingId;
      }

      id = R.id.normalMarker;
      TextView normalMarker = ViewBindings.findChildViewById(rootView, id);
      if (normalMarker == null) {
        break missingId;
      }

      id = R.id.period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.previousDate;
      ImageView previousDate = ViewBindings.findChildViewById(rootView, id);
      if (previousDate == null) {
        break missingId;
      }

      id = R.id.resultContent;
      TextView resultContent = ViewBindings.findChildViewById(rootView, id);
      if (resultContent == null) {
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

      // Reached only after all thirty lookups succeed; the cast requires the outermost view to be
      // a LinearLayout, and otherwise throws ClassCastException even though every child was found.
      return new ActivityBloodSugarDataBinding((LinearLayout) rootView, aboutBloodSugar,
          binding_appBar, bloodSugarDataPieChart, bloodSugarHistory, chartAndDataLayout,
          binding_chartLoadingLayout, chartMonthly, chartViewContainer, chartWeekly, chartYearly,
          dataPointTime, evaluationList, lowMarker, maxBloodSugar, maxMarker, minBloodSugar,
          minMarker, monitorTitle, nestedScrollView, nextDate, normalBloodSugarRangeHint,
          normalMarker, period, previousDate, resultContent, selectedDate, statisticLayout,
          subModuleData1, subModuleData2, tabLayout);
    }
    // Reached only through a break, with id still holding the view that failed; getResourceName
    // turns it into the full package:id/name form, so a missing tabLayout gives a message ending
    // in id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
