/*
 * Keeps direct references to the views of the blood-pressure fragment layout, so callers do not
 * search the view tree again. Callers use either inflate method, or call bind on a view that is
 * already inflated. Both routes end in bind. It finds every required child by id, wraps the app
 * bar, measure-setting and alert-description sub-views in their own binding objects, and passes
 * everything to the constructor. All fields are final and set only there, and getRoot returns the
 * outer LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

public final class FragmentFSeriesBloodPressureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alertName;

  @NonNull
  public final RulerView alertRulerView;

  @NonNull
  public final TextView alertValue;

  /**
   * Holds the binding built from the view with id appBar rather than that view itself; bind
   * creates it before the constructor runs.
   */
  @NonNull
  public final ViewAppBarBinding appBarBinding;

  @NonNull
  public final TextView measureNow;

  @NonNull
  public final TextView reset;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final TextView valueUnit;

  /**
   * Built from the view with id viewMeasureSetting by that type's own bind.
   */
  @NonNull
  public final ViewMeasureSettingBinding viewMeasureSetting;

  /**
   * Built from the view with id viewMiddleAlertSettingDesc by that type's own bind.
   */
  @NonNull
  public final ViewLayoutAlertSettingDescBinding viewMiddleAlertSettingDesc;

  /**
   * Stores each argument as given and checks none for null. Only bind guarantees that every
   * argument was actually found, so a caller who uses this constructor directly takes on that
   * rule.
   */
  public FragmentFSeriesBloodPressureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertName, @NonNull RulerView alertRulerView, @NonNull TextView alertValue,
      @NonNull ViewAppBarBinding appBarBinding, @NonNull TextView measureNow,
      @NonNull TextView reset, @NonNull FrameLayout rulerLayout, @NonNull TextView saveSetting,
      @NonNull TextView valueUnit, @NonNull ViewMeasureSettingBinding viewMeasureSetting,
      @NonNull ViewLayoutAlertSettingDescBinding viewMiddleAlertSettingDesc) {
    this.rootView = rootView;
    this.alertName = alertName;
    this.alertRulerView = alertRulerView;
    this.alertValue = alertValue;
    this.appBarBinding = appBarBinding;
    this.measureNow = measureNow;
    this.reset = reset;
    this.rulerLayout = rulerLayout;
    this.saveSetting = saveSetting;
    this.valueUnit = valueUnit;
    this.viewMeasureSetting = viewMeasureSetting;
    this.viewMiddleAlertSettingDesc = viewMiddleAlertSettingDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFSeriesBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the layout_ attributes of the root element
    // into LayoutParams, so the caller must size the view when it adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because passing true would make inflate return
    // the parent instead of the new root. The parent still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_f_series_blood_pressure, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesBloodPressureBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up before the lookup, so when a break leaves
    // this block, id names the first missing view and later views are never searched. For example,
    // if alertValue is missing, alertName and alertRulerView were found and id is left at
    // R.id.alertValue.
    missingId: {
      id = R.id.alertName;
      // findChildViewById takes its return type from the variable, so a view of another class
      // under this id fails with ClassCastException instead of returning null.
      TextView alertName = ViewBindings.findChildViewById(rootView, id);
      if (alertName == null) {
        break missingId;
      }

      id = R.id.alertRulerView;
      RulerView alertRulerView = ViewBindings.findChildViewById(rootView, id);
      if (alertRulerView == null) {
        break missingId;
      }

      id = R.id.alertValue;
      TextView alertValue = ViewBindings.findChildViewById(rootView, id);
      if (alertValue == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is found as a plain View and handed to ViewAppBarBinding.bind, so the field
      // holds that binding, not the raw view.
      ViewAppBarBinding appBarBinding = ViewAppBarBinding.bind(appBar);

      id = R.id.measureNow;
      TextView measureNow = ViewBindings.findChildViewById(rootView, id);
      if (measureNow == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.rulerLayout;
      FrameLayout rulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.valueUnit;
      TextView valueUnit = ViewBindings.findChildViewById(rootView, id);
      if (valueUnit == null) {
        break missingId;
      }

      id = R.id.viewMeasureSetting;
      View viewMeasureSetting = ViewBindings.findChildViewById(rootView, id);
      if (viewMeasureSetting == null) {
        break missingId;
      }
      ViewMeasureSettingBinding binding_viewMeasureSetting = ViewMeasureSettingBinding.bind(viewMeasureSetting);

      id = R.id.viewMiddleAlertSettingDesc;
      View viewMiddleAlertSettingDesc = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleAlertSettingDesc == null) {
        break missingId;
      }
      ViewLayoutAlertSettingDescBinding viewLayoutAlertSettingDescBinding = ViewLayoutAlertSettingDescBinding.bind(viewMiddleAlertSettingDesc);

      // The cast requires the layout root to be a LinearLayout. Any other root type fails here,
      // even after every child was found.
      return new FragmentFSeriesBloodPressureBinding((LinearLayout) rootView, alertName,
          alertRulerView, alertValue, appBarBinding, measureNow, reset, rulerLayout, saveSetting,
          valueUnit, binding_viewMeasureSetting, viewLayoutAlertSettingDescBinding);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers of bind and inflate get no compile-time sign of a
    // layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
