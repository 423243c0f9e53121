/*
 * Binds the activity_heart_rate_diagram layout to typed fields: the app bar include, a single
 * daily LineChart, previous and next date ImageViews and five TextViews. inflate builds the tree
 * and forwards its root to bind, which resolves the nine required children in a fixed order and
 * constructs one immutable holder; the first absent ID aborts with a NullPointerException naming
 * it.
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

public final class ActivityHeartRateDiagramBinding implements ViewBinding {
  /**
   * Root view, cast from the argument of bind, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding of the app bar include, created from the child found under the appBar ID.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * The only chart here, a MPAndroidChart LineChart; the binding attaches no data to it.
   */
  @NonNull
  public final LineChart chartDaily;

  @NonNull
  public final TextView dataPointTime;

  @NonNull
  public final ImageView nextDate;

  @NonNull
  public final TextView normalHeartRateRangeHint;

  @NonNull
  public final ImageView previousDate;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  /**
   * Plain field assignment; bind supplies each argument after confirming the view exists.
   */
  public ActivityHeartRateDiagramBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull LineChart chartDaily,
      @NonNull TextView dataPointTime, @NonNull ImageView nextDate,
      @NonNull TextView normalHeartRateRangeHint, @NonNull ImageView previousDate,
      @NonNull TextView selectedDate, @NonNull TextView subModuleData1,
      @NonNull TextView subModuleData2) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.chartDaily = chartDaily;
    this.dataPointTime = dataPointTime;
    this.nextDate = nextDate;
    this.normalHeartRateRangeHint = normalHeartRateRangeHint;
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
  public static ActivityHeartRateDiagramBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, no attachment, so the root has no container layout params
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartRateDiagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, which keeps the return value the layout root
    // instead of parent.
    View root = inflater.inflate(R.layout.activity_heart_rate_diagram, parent, false);
    // Attaching manually needs a non-null parent; a null parent with true throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartRateDiagramBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id first, so a break out of this labelled block leaves id naming the
    // lookup that failed.
    missingId: {
      id = R.id.appBar;
      // findChildViewById looks only below rootView and yields null for an absent ID, which
      // triggers the break.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.chartDaily;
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

      id = R.id.normalHeartRateRangeHint;
      TextView normalHeartRateRangeHint = ViewBindings.findChildViewById(rootView, id);
      if (normalHeartRateRangeHint == null) {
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

      // Reached only after all nine lookups succeed; the LinearLayout cast fails with
      // ClassCastException if the root is another type.
      return new ActivityHeartRateDiagramBinding((LinearLayout) rootView, binding_appBar,
          chartDaily, dataPointTime, nextDate, normalHeartRateRangeHint, previousDate, selectedDate,
          subModuleData1, subModuleData2);
    }
    // Example: with subModuleData2 missing, the first eight lookups pass, id is
    // R.id.subModuleData2, and getResourceName yields its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
