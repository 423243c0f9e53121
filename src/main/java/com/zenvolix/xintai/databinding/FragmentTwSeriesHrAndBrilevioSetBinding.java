/*
 * Binds the settings layout that holds three ruler views, their value texts, reset and save
 * controls, and three frame containers. inflate builds the tree and calls bind. bind resolves
 * thirteen views in a fixed order under the root and wraps the app bar and the measure-setting
 * section in their own nested bindings. The result is one object with final fields, so a fragment
 * reads every view from it without further lookups. The first view found missing stops the lookups
 * and turns into an exception.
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

public final class FragmentTwSeriesHrAndBrilevioSetBinding implements ViewBinding {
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
   * bind fills each parameter from a lookup of the matching id. The list has five TextViews, three
   * RulerViews and three FrameLayouts, so swapping two arguments of the same type still compiles
   * but puts the wrong view in a field. Keep this order in step with the call at the end of bind.
   */
  public FragmentTwSeriesHrAndBrilevioSetBinding(@NonNull LinearLayout rootView,
      @NonNull RulerView alertRulerView, @NonNull TextView alertValue,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView highAlertValue,
      @NonNull RulerView highValueRulerView, @NonNull TextView lowAlertValue,
      @NonNull RulerView lowValueRulerView, @NonNull ViewMeasureSettingBinding measureLayout,
      @NonNull TextView reset, @NonNull FrameLayout rulerLayout,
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
  public static FragmentTwSeriesHrAndBrilevioSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwSeriesHrAndBrilevioSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params for the root. Attaching happens through
    // addView, so bind always receives the same root either way.
    View root = inflater.inflate(R.layout.fragment_tw_series_hr_and_brilevio_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwSeriesHrAndBrilevioSetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Each step sets id before its lookup and breaks on null, so the exception names the first
    // missing view in this order and skips every later lookup. For example, if both alertRulerView
    // and reset were absent, the message names only alertRulerView.
    missingId: {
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
      // The nested app bar binding is built before the remaining views are checked. If a later
      // lookup fails, this binding is dropped along with the exception.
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

      // The measureLayout field is found under the measureLayout id. Renaming either the field or
      // the layout id must keep this pairing, or the lookup returns null and bind throws.
      id = R.id.measureLayout;
      View measureLayout = ViewBindings.findChildViewById(rootView, id);
      if (measureLayout == null) {
        break missingId;
      }
      // The found view is wrapped in a ViewMeasureSettingBinding, which becomes the constructor's
      // measureLayout argument.
      ViewMeasureSettingBinding binding_measureSetting = ViewMeasureSettingBinding.bind(measureLayout);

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

      id = R.id.brilevioRulerLayout;
      FrameLayout brilevioRulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (brilevioRulerLayout == null) {
        break missingId;
      }

      // This is reached only after all thirteen lookups return non-null. The root must be a
      // LinearLayout for the cast to succeed.
      return new FragmentTwSeriesHrAndBrilevioSetBinding((LinearLayout) rootView, alertRulerView,
          alertValue, binding_appBar, highAlertValue, highValueRulerView, lowAlertValue,
          lowValueRulerView, binding_measureSetting, reset, rulerLayout, rulerLayout2, saveSetting,
          brilevioRulerLayout);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message reads as a name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
