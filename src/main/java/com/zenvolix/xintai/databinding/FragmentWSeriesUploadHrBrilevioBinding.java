/*
 * Binds a settings layout with three RulerView controls, three FrameLayouts, six text views and
 * two nested bindings, one for the app bar and one for the measure setting section. The text views
 * hold the alert values, the measure and reset actions and the save action. inflate builds the
 * tree from R.layout.fragment_w_series_upload_hr_brilevio and hands it to bind, which checks
 * fourteen child views in a fixed order and only then calls the fifteen-argument constructor. Any
 * absent child aborts with a NullPointerException carrying that child's id, so callers can use
 * every field without null checks.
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

public final class FragmentWSeriesUploadHrBrilevioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RulerView alertRulerView;

  @NonNull
  public final TextView alertValue;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView highAlertValue;

  @NonNull
  public final RulerView highValueRulerView;

  @NonNull
  public final TextView lowAlertValue;

  @NonNull
  public final RulerView lowValueRulerView;

  @NonNull
  public final ViewMeasureSettingBinding measureLayout;

  @NonNull
  public final TextView measureNow;

  @NonNull
  public final TextView reset;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final FrameLayout rulerLayout2;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final FrameLayout brilevioRulerLayout;

  /**
   * Several parameters share a type: six TextViews, three RulerViews and three FrameLayouts.
   * Reordering them here still compiles but silently swaps views, so keep the order in step with
   * the call at the end of bind.
   */
  public FragmentWSeriesUploadHrBrilevioBinding(@NonNull LinearLayout rootView,
      @NonNull RulerView alertRulerView, @NonNull TextView alertValue,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView highAlertValue,
      @NonNull RulerView highValueRulerView, @NonNull TextView lowAlertValue,
      @NonNull RulerView lowValueRulerView, @NonNull ViewMeasureSettingBinding measureLayout,
      @NonNull TextView measureNow, @NonNull TextView reset, @NonNull FrameLayout rulerLayout,
      @NonNull FrameLayout rulerLayout2, @NonNull TextView saveSetting,
      @NonNull FrameLayout brilevioRulerLayout) {
    this.rootView = rootView;
    this.alertRulerView = alertRulerView;
    this.alertValue = alertValue;
    this.appBar = appBar;
    this.highAlertValue = highAlertValue;
    this.highValueRulerView = highValueRulerView;
    this.lowAlertValue = lowAlertValue;
    this.lowValueRulerView = lowValueRulerView;
    this.measureLayout = measureLayout;
    this.measureNow = measureNow;
    this.reset = reset;
    this.rulerLayout = rulerLayout;
    this.rulerLayout2 = rulerLayout2;
    this.saveSetting = saveSetting;
    this.brilevioRulerLayout = brilevioRulerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWSeriesUploadHrBrilevioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWSeriesUploadHrBrilevioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false applies the parent's layout parameters to
    // the root without adding it. addView then attaches it only on request, and a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_w_series_upload_hr_brilevio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWSeriesUploadHrBrilevioBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.alertRulerView;
      // Each lookup assigns into a specific type, so a view with the right id but the wrong class
      // throws ClassCastException at the assignment instead of taking the missing-view path.
      RulerView alertRulerView = ViewBindings.findChildViewById(rootView, id);
      if (alertRulerView == null) {
        break missingId;
      }

      id = R.id.alertValue;
      TextView alertValue = ViewBindings.findChildViewById(rootView, id);
      if (alertValue == null) {
        break missingId;
      }

      View appBar;
      id = R.id.appBar;
      appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Both included sections, appBar here and measureLayout below, are found as plain Views and
      // then wrapped by their own binding's bind. The fields therefore hold bindings rather than
      // views.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.highAlertValue;
      TextView highAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (highAlertValue == null) {
        break missingId;
      }

      id = R.id.highValueRulerView;
      RulerView highValueRulerView = ViewBindings.findChildViewById(rootView, id);
      if (highValueRulerView == null) {
        break missingId;
      }

      id = R.id.lowAlertValue;
      TextView lowAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (lowAlertValue == null) {
        break missingId;
      }

      id = R.id.lowValueRulerView;
      RulerView lowValueRulerView = ViewBindings.findChildViewById(rootView, id);
      if (lowValueRulerView == null) {
        break missingId;
      }

      View measureLayout;
      id = R.id.measureLayout;
      measureLayout = ViewBindings.findChildViewById(rootView, id);
      if (measureLayout == null) {
        break missingId;
      }
      ViewMeasureSettingBinding binding_measureLayout = ViewMeasureSettingBinding.bind(measureLayout);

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
      // rulerLayout and rulerLayout2 are distinct ids. For example, if rulerLayout is found but
      // rulerLayout2 is missing, the block exits with id set to R.id.rulerLayout2.
      FrameLayout rulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout == null) {
        break missingId;
      }

      id = R.id.rulerLayout2;
      FrameLayout rulerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout2 == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      // brilevioRulerLayout is the last lookup, so it is reported only when every earlier view was
      // found.
      id = R.id.brilevioRulerLayout;
      FrameLayout brilevioRulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (brilevioRulerLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the field
      // declarations. rootView is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new FragmentWSeriesUploadHrBrilevioBinding((LinearLayout) rootView, alertRulerView,
          alertValue, binding_appBar, highAlertValue, highValueRulerView, lowAlertValue,
          lowValueRulerView, binding_measureLayout, measureNow, reset, rulerLayout, rulerLayout2,
          saveSetting, brilevioRulerLayout);
    }
    // getResourceName turns the numeric id left by the failed lookup into its package-qualified
    // name. Every value id can hold here comes from R.id, so the name lookup has a real resource
    // to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
