/*
 * Holds typed references to the views of the fragment_f6_series_health_monitor layout, so callers
 * read fields instead of looking views up by ID. Both inflate overloads end in bind, and callers
 * that already have an inflated root can call bind directly. bind finds every required child,
 * wraps the appBar and measureSetting views in their own binding types, and passes everything to
 * the constructor. The fields are final, so one instance stays tied to the view tree it was bound
 * to.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

public final class FragmentF6SeriesHealthMonitorBinding implements ViewBinding {
  /**
   * The root bind receives, cast to LinearLayout, so the layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Holds a ViewAppBarBinding built by bind from the view with ID appBar, not that view itself.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RulerView bpAlertRulerView;

  @NonNull
  public final TextView bpAlertValue;

  @NonNull
  public final TextView hrHighAlertValue;

  @NonNull
  public final RulerView hrHighValueRulerView;

  @NonNull
  public final TextView hrLowAlertValue;

  @NonNull
  public final RulerView hrLowValueRulerView;

  /**
   * Like appBar, this is a nested binding built from the view with ID measureSetting.
   */
  @NonNull
  public final ViewMeasureSettingBinding measureSetting;

  @NonNull
  public final TextView resetBp;

  @NonNull
  public final TextView resetHr;

  @NonNull
  public final TextView resetBrilevio;

  @NonNull
  public final TextView resetTemp;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final RulerView brilevioAlertRulerView;

  @NonNull
  public final TextView brilevioAlertValue;

  @NonNull
  public final TextView tempHighAlertValue;

  @NonNull
  public final RulerView tempHighValueRulerView;

  /**
   * Stores each argument as given, with no checks. bind is the path that ensures every view was
   * found, so code calling this directly takes on the non-null promise itself. Several parameters
   * share a type, so swapping two would still compile but wire the wrong views.
   */
  public FragmentF6SeriesHealthMonitorBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewAppBarBinding appBar, @NonNull RulerView bpAlertRulerView,
      @NonNull TextView bpAlertValue, @NonNull TextView hrHighAlertValue,
      @NonNull RulerView hrHighValueRulerView, @NonNull TextView hrLowAlertValue,
      @NonNull RulerView hrLowValueRulerView, @NonNull ViewMeasureSettingBinding measureSetting,
      @NonNull TextView resetBp, @NonNull TextView resetHr, @NonNull TextView resetBrilevio,
      @NonNull TextView resetTemp, @NonNull TextView saveSetting,
      @NonNull RulerView brilevioAlertRulerView, @NonNull TextView brilevioAlertValue,
      @NonNull TextView tempHighAlertValue, @NonNull RulerView tempHighValueRulerView) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.bpAlertRulerView = bpAlertRulerView;
    this.bpAlertValue = bpAlertValue;
    this.hrHighAlertValue = hrHighAlertValue;
    this.hrHighValueRulerView = hrHighValueRulerView;
    this.hrLowAlertValue = hrLowAlertValue;
    this.hrLowValueRulerView = hrLowValueRulerView;
    this.measureSetting = measureSetting;
    this.resetBp = resetBp;
    this.resetHr = resetHr;
    this.resetBrilevio = resetBrilevio;
    this.resetTemp = resetTemp;
    this.saveSetting = saveSetting;
    this.brilevioAlertRulerView = brilevioAlertRulerView;
    this.brilevioAlertValue = brilevioAlertValue;
    this.tempHighAlertValue = tempHighAlertValue;
    this.tempHighValueRulerView = tempHighValueRulerView;
  }

  /**
   * Returns the rootLayout given to the constructor, typed as LinearLayout rather than the plain
   * View the interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentF6SeriesHealthMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the view is added to it by hand.
   */
  @NonNull
  public static FragmentF6SeriesHealthMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching, so parent only supplies layout params
    // and the single addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_f6_series_health_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentF6SeriesHealthMonitorBinding bind(@NonNull View rootView) {
    // id is set before each lookup and left as is when that lookup fails, so after the block it
    // holds the ID of the first missing view.
    int id;
    // Every failed lookup breaks out to the throw below; only a complete set of views reaches the
    // return. Checks run in field order, so if bpAlertValue and resetTemp are both missing, the
    // message names bpAlertValue.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is wrapped as soon as it is found, before any later lookup runs.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.bpAlertRulerView;
      RulerView bpAlertRulerView = ViewBindings.findChildViewById(rootView, id);
      if (bpAlertRulerView == null) {
        break missingId;
      }

      id = R.id.bpAlertValue;
      TextView bpAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (bpAlertValue == null) {
        break missingId;
      }

      id = R.id.hrHighAlertValue;
      TextView hrHighAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (hrHighAlertValue == null) {
        break missingId;
      }

      id = R.id.hrHighValueRulerView;
      RulerView hrHighValueRulerView = ViewBindings.findChildViewById(rootView, id);
      if (hrHighValueRulerView == null) {
        break missingId;
      }

      id = R.id.hrLowAlertValue;
      TextView hrLowAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (hrLowAlertValue == null) {
        break missingId;
      }

      id = R.id.hrLowValueRulerView;
      RulerView hrLowValueRulerView = ViewBindings.findChildViewById(rootView, id);
      if (hrLowValueRulerView == null) {
        break missingId;
      }

      id = R.id.measureSetting;
      View measureSetting = ViewBindings.findChildViewById(rootView, id);
      if (measureSetting == null) {
        break missingId;
      }
      ViewMeasureSettingBinding binding_measureSetting = ViewMeasureSettingBinding.bind(measureSetting);

      id = R.id.resetBp;
      TextView resetBp = ViewBindings.findChildViewById(rootView, id);
      if (resetBp == null) {
        break missingId;
      }

      id = R.id.resetHr;
      TextView resetHr = ViewBindings.findChildViewById(rootView, id);
      if (resetHr == null) {
        break missingId;
      }

      id = R.id.resetBrilevio;
      TextView resetBrilevio = ViewBindings.findChildViewById(rootView, id);
      if (resetBrilevio == null) {
        break missingId;
      }

      id = R.id.resetTemp;
      TextView resetTemp = ViewBindings.findChildViewById(rootView, id);
      if (resetTemp == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.brilevioAlertRulerView;
      RulerView brilevioAlertRulerView = ViewBindings.findChildViewById(rootView, id);
      if (brilevioAlertRulerView == null) {
        break missingId;
      }

      id = R.id.brilevioAlertValue;
      TextView brilevioAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (brilevioAlertValue == null) {
        break missingId;
      }

      id = R.id.tempHighAlertValue;
      TextView tempHighAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (tempHighAlertValue == null) {
        break missingId;
      }

      id = R.id.tempHighValueRulerView;
      RulerView tempHighValueRulerView = ViewBindings.findChildViewById(rootView, id);
      if (tempHighValueRulerView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new FragmentF6SeriesHealthMonitorBinding((LinearLayout) rootView, binding_appBar,
          bpAlertRulerView, bpAlertValue, hrHighAlertValue, hrHighValueRulerView, hrLowAlertValue,
          hrLowValueRulerView, binding_measureSetting, resetBp, resetHr, resetBrilevio, resetTemp,
          saveSetting, brilevioAlertRulerView, brilevioAlertValue, tempHighAlertValue,
          tempHighValueRulerView);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException at bind time rather than as a null
    // field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
