/*
 * Holds typed references to the views of the activity_sleep_activity_gesture layout, so callers
 * avoid repeated id lookups. The inflate overloads create the view tree and hand it to bind. bind
 * finds each required child by id in a fixed order, wraps the two included layouts in their own
 * binding objects, and passes everything to the constructor. A missing child stops bind with a
 * NullPointerException naming that id. The root must be a LinearLayout, and every field is set
 * once in the constructor and never reassigned.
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

public final class ActivitySleepActivityGestureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final ConstraintLayout chartAndDataLayout;

  @NonNull
  public final LineChart chartDaily;

  @NonNull
  public final ViewChartLoadingBinding chartLoadingLayout;

  @NonNull
  public final FrameLayout chartViewContainer;

  @NonNull
  public final TextView dataPointTime;

  @NonNull
  public final ImageView nextDate;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView previousDate;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final TextView subModuleValue1;

  @NonNull
  public final TextView subModuleValue2;

  /**
   * Field names differ from layout ids: aboutText is aboutSleepGesture, hintText is
   * normalGestureRangeHint, and subModuleValue1/2 are subModuleData1/2.
   */
  public ActivitySleepActivityGestureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutText, @NonNull ViewAppBarBinding appBar,
      @NonNull ConstraintLayout chartAndDataLayout, @NonNull LineChart chartDaily,
      @NonNull ViewChartLoadingBinding chartLoadingLayout,
      @NonNull FrameLayout chartViewContainer, @NonNull TextView dataPointTime,
      @NonNull ImageView nextDate, @NonNull TextView hintText,
      @NonNull ImageView previousDate, @NonNull NestedScrollView scrollView,
      @NonNull TextView selectedDate, @NonNull TextView subModuleValue1,
      @NonNull TextView subModuleValue2) {
    this.rootLayout = rootView;
    this.aboutText = aboutText;
    this.appBar = appBar;
    this.chartAndDataLayout = chartAndDataLayout;
    this.chartDaily = chartDaily;
    this.chartLoadingLayout = chartLoadingLayout;
    this.chartViewContainer = chartViewContainer;
    this.dataPointTime = dataPointTime;
    this.nextDate = nextDate;
    this.hintText = hintText;
    this.previousDate = previousDate;
    this.scrollView = scrollView;
    this.selectedDate = selectedDate;
    this.subModuleValue1 = subModuleValue1;
    this.subModuleValue2 = subModuleValue2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySleepActivityGestureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the layout is inflated detached and gets no layout
    // params drawn from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepActivityGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent instead of
    // the new view, and bind would then search the wrong root. The parent is still passed so the
    // root gets layout params that match it, and the view is added by hand below.
    View root = inflater.inflate(R.layout.activity_sleep_activity_gesture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepActivityGestureBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Each null lookup breaks out of this labeled block to the throw below, with id still holding
    // the id that failed. Only when every lookup succeeds is the return reached. The checks run in
    // this order, so if both nextDate and scrollView were missing, nextDate is the one reported.
    missingId: {
      id = R.id.aboutSleepGesture;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.appBar;
      // Kept as a plain View because ViewAppBarBinding.bind binds the included layout on the next
      // step and does its own lookups inside it.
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
      View chartLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLoadingLayout == null) {
        break missingId;
      }
      ViewChartLoadingBinding binding_chartLoadingBinding = ViewChartLoadingBinding.bind(chartLoadingLayout);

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

      id = R.id.normalGestureRangeHint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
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
      TextView subModuleValue1 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleValue1 == null) {
        break missingId;
      }

      id = R.id.subModuleData2;
      TextView subModuleValue2 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleValue2 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivitySleepActivityGestureBinding((LinearLayout) rootView, aboutText,
          binding_appBar, chartAndDataLayout, chartDaily, binding_chartLoadingBinding,
          chartViewContainer, dataPointTime, nextDate, hintText, previousDate,
          scrollView, selectedDate, subModuleValue1, subModuleValue2);
    }
    // getResourceName turns the failed int id into a readable name of the form package:id/entry,
    // for example one ending in id/chartDaily if the chart was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
