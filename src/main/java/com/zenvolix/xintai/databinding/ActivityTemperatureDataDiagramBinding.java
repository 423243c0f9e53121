/*
 * Binds the temperature diagram screen, a LinearLayout root holding an included app bar, a line
 * chart, two date navigation images and several text views, to typed handles. Inflation and
 * binding follow one path: inflate creates the view tree without attaching it, optionally adds it
 * to a parent, and then bind resolves each required child by id in turn. The included app bar is
 * found as a plain View and handed to ViewAppBarBinding.bind, whose result is stored instead of
 * the raw view. A missing view stops bind with a NullPointerException naming the first absent id,
 * so a partly filled binding is never returned.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Typed handles for activity_temperature_data_diagram. Field names differ from layout ids
 * (normalRangeHint is normalTemperatureRangeHint), so search the layout by id.
 */
public final class ActivityTemperatureDataDiagramBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final LineChart chartDaily;

  @NonNull
  public final TextView dataPointTime;

  @NonNull
  public final ImageView nextDate;

  @NonNull
  public final TextView normalRangeHint;

  @NonNull
  public final ImageView previousDate;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  /**
   * Takes views that bind has already resolved; appBar is the nested binding object, not the
   * included view itself.
   */
  public ActivityTemperatureDataDiagramBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull LineChart chartDaily,
      @NonNull TextView dataPointTime, @NonNull ImageView nextDate,
      @NonNull TextView normalRangeHint, @NonNull ImageView previousDate,
      @NonNull TextView selectedDate, @NonNull TextView subModuleData1,
      @NonNull TextView subModuleData2) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.chartDaily = chartDaily;
    this.dataPointTime = dataPointTime;
    this.nextDate = nextDate;
    this.normalRangeHint = normalRangeHint;
    this.previousDate = previousDate;
    this.selectedDate = selectedDate;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemperatureDataDiagramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemperatureDataDiagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back; when attachToParent is true the root
    // is added to parent afterwards, with parent's layout params already applied during inflation.
    View root = inflater.inflate(R.layout.activity_temperature_data_diagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemperatureDataDiagramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      // Found as a plain View because it is an include; only the include's root is checked here.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind resolves the app bar's own children from the include's root.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.chartDaily;
      // The chart lookup is typed as LineChart, so the view with this id must be that chart class
      // for the assignment to hold.
      LineChart chartDaily = ViewBindings.findChildViewById(rootView, id);
      if (chartDaily == null) {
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

      id = R.id.normalTemperatureRangeHint;
      TextView normalRangeHint = ViewBindings.findChildViewById(rootView, id);
      if (normalRangeHint == null) {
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

      // Casts the root to LinearLayout; a root of any other type throws ClassCastException here,
      // and only after all nine lookups have succeeded.
      return new ActivityTemperatureDataDiagramBinding((LinearLayout) rootView, binding_appBar,
          chartDaily, dataPointTime, nextDate, normalRangeHint, previousDate,
          selectedDate, subModuleData1, subModuleData2);
    }
    // id still holds the last id tried, which is the missing one; for example, if nextDate is
    // absent, the lookups stop there and the message names nextDate's resource, not
    // subModuleData2's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
