/*
 * Binds the fragment_k_series_brilevio_alert_setting layout into typed fields: one RulerView, one
 * FrameLayout, six TextViews and a nested app bar binding. Both inflate overloads inflate the
 * layout detached, optionally add it to a parent and then hand the root to bind. bind looks up the
 * eight required views one after another and builds the binding only if all are present; at the
 * first one missing it throws, naming that view's resource.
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

/**
 * Typed handles to the required views of fragment_k_series_brilevio_alert_setting. It has the same
 * view set as the blood-pressure alert binding, but is tied to its own layout.
 */
public final class FragmentKSeriesBrilevioAlertSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alertName;

  /**
   * Bound from the view whose ID is alertRulerView, so an error about a missing ruler names that
   * ID, not this field.
   */
  @NonNull
  public final RulerView alertRuler;

  @NonNull
  public final TextView alertValue;

  /**
   * A nested binding built by bind from the view under ID appBar; the raw view is not kept.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView reset;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final TextView valueUnit;

  /**
   * Stores each reference unchecked, in the order bind resolves them after the root; only bind
   * guarantees that none is null.
   */
  public FragmentKSeriesBrilevioAlertSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertName, @NonNull RulerView alertRuler, @NonNull TextView alertValue,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView reset, @NonNull FrameLayout rulerLayout,
      @NonNull TextView saveSetting, @NonNull TextView valueUnit) {
    this.rootView = rootView;
    this.alertName = alertName;
    this.alertRuler = alertRuler;
    this.alertValue = alertValue;
    this.appBar = appBar;
    this.reset = reset;
    this.rulerLayout = rulerLayout;
    this.saveSetting = saveSetting;
    this.valueUnit = valueUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static FragmentKSeriesBrilevioAlertSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentKSeriesBrilevioAlertSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind needs,
    // while parent still guides the choice of layout params.
    View root = inflater.inflate(R.layout.fragment_k_series_brilevio_alert_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKSeriesBrilevioAlertSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // A break skips the return and drops to the throw, with id left at the failed lookup; e.g. a
    // layout without saveSetting exits here with id set to R.id.saveSetting after the first six
    // views were found.
    missingId: {
      id = R.id.alertName;
      TextView alertName = ViewBindings.findChildViewById(rootView, id);
      if (alertName == null) {
        break missingId;
      }

      id = R.id.alertRulerView;
      RulerView alertRuler = ViewBindings.findChildViewById(rootView, id);
      if (alertRuler == null) {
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
      // The app bar view is wrapped before the next lookup, so only its binding reaches the
      // constructor.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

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

      // Reached only when all eight lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentKSeriesBrilevioAlertSettingBinding((LinearLayout) rootView, alertName,
          alertRuler, alertValue, binding_appBar, reset, rulerLayout, saveSetting, valueUnit);
    }
    // getResourceName gives a package:type/entry string, so the missing saveSetting case yields a
    // message ending in id/saveSetting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
