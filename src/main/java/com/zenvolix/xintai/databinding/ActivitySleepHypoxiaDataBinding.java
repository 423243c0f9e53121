/*
 * Binds the views of R.layout.activity_sleep_hypoxia_data to typed fields, with a single daily
 * LineChart rather than several period charts. inflate creates the tree and passes its root to
 * bind, which checks fourteen child ids in alphabetical order. bind stops at the first absent id
 * and throws, naming that id. The appBar and chartLoadingLayout ids are included layouts, wrapped
 * in their own binding classes. Nothing beyond the final view references is stored.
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

/**
 * Normally created through inflate or bind. The constructor copies references without any checks.
 */
public final class ActivitySleepHypoxiaDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView aboutLowOxygen;

  /**
   * Nested binding created by ViewAppBarBinding.bind, not the raw app bar view.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final ConstraintLayout chartAndDataLayout;

  /**
   * LineChart from MPAndroidChart. The field type must match the class declared in the layout, or
   * bind fails at this view's lookup.
   */
  @NonNull
  public final LineChart chartDaily;

  /**
   * 图表加载进度视图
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
  public final TextView normalHypoxiaRangeHint;

  @NonNull
  public final ImageView previousDate;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  /**
   * Parameters follow bind's lookup order after the root. Keep them in step with the fields and
   * the return call when views change.
   */
  public ActivitySleepHypoxiaDataBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView aboutLowOxygen, @NonNull ViewAppBarBinding appBar,
      @NonNull ConstraintLayout chartAndDataLayout, @NonNull LineChart chartDaily,
      @NonNull ViewChartLoadingBinding chartLoadingLayout,
      @NonNull FrameLayout chartViewContainer, @NonNull TextView dataPointTime,
      @NonNull ImageView nextDate, @NonNull TextView normalHypoxiaRangeHint,
      @NonNull ImageView previousDate, @NonNull NestedScrollView scrollView,
      @NonNull TextView selectedDate, @NonNull TextView subModuleData1,
      @NonNull TextView subModuleData2) {
    this.rootLayout = rootLayout;
    this.aboutLowOxygen = aboutLowOxygen;
    this.appBar = appBar;
    this.chartAndDataLayout = chartAndDataLayout;
    this.chartDaily = chartDaily;
    this.chartLoadingLayout = chartLoadingLayout;
    this.chartViewContainer = chartViewContainer;
    this.dataPointTime = dataPointTime;
    this.nextDate = nextDate;
    this.normalHypoxiaRangeHint = normalHypoxiaRangeHint;
    this.previousDate = previousDate;
    this.scrollView = scrollView;
    this.selectedDate = selectedDate;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
  }

  /**
   * Returns the root that bind cast to LinearLayout, which requires that element type at the top
   * of the layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySleepHypoxiaDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false yield a standalone, detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepHypoxiaDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that LayoutInflater returns the layout root for bind, not the parent.
    View root = inflater.inflate(R.layout.activity_sleep_hypoxia_data, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepHypoxiaDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // aboutLowOxygen comes first alphabetically, so it is checked before appBar. Setting id
      // before each lookup lets a break report exactly this view.
      id = R.id.aboutLowOxygen;
      TextView aboutLowOxygen = ViewBindings.findChildViewById(rootView, id);
      if (aboutLowOxygen == null) {
        break missingId;
      }

      id = R.id.appBar;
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
      // An included layout is fetched as a plain View. ViewChartLoadingBinding.bind below resolves
      // its inner views and may throw on its own.
      View chartLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLoadingLayout == null) {
        break missingId;
      }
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

      id = R.id.normalHypoxiaRangeHint;
      TextView normalHypoxiaRangeHint = ViewBindings.findChildViewById(rootView, id);
      if (normalHypoxiaRangeHint == null) {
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

      // Runs only once all fourteen lookups succeed. The cast requires the layout's top element to
      // be a LinearLayout.
      return new ActivitySleepHypoxiaDataBinding((LinearLayout) rootView, aboutLowOxygen,
          binding_appBar, chartAndDataLayout, chartDaily, binding_chartLoadingLayout,
          chartViewContainer, dataPointTime, nextDate, normalHypoxiaRangeHint, previousDate,
          scrollView, selectedDate, subModuleData1, subModuleData2);
    }
    // Maps the numeric id to its name, package:id/entry, so the failure message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here guarantees that no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
