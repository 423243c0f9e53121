/*
 * Binds fragment_k_series_bp_alert_setting, exposing one RulerView, one FrameLayout, six TextViews
 * and the app bar as a nested binding. Either inflate overload inflates the layout detached,
 * attaches it if asked and hands the root to bind. bind resolves the eight required views in a
 * fixed order and throws on the first missing one, naming its resource, so any returned instance
 * holds every view.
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

public final class FragmentKSeriesBpAlertSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alertName;

  /**
   * Bound from the view whose ID is alertRulerView, so an error about it names that ID, not this
   * field's name.
   */
  @NonNull
  public final RulerView alertRuler;

  @NonNull
  public final TextView alertValue;

  /**
   * A nested binding built from the view under ID appBar, not the raw view.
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
   * Takes the views in the same order bind finds them, after the root, and stores them without
   * checks; the non-null guarantee holds only for instances made by bind.
   */
  public FragmentKSeriesBpAlertSettingBinding(@NonNull LinearLayout rootView,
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
   * Inflates with no parent, so the root stays detached and gets no layout params from a parent.
   */
  @NonNull
  public static FragmentKSeriesBpAlertSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentKSeriesBpAlertSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the inflater a parent for layout params while
    // keeping the layout's own root as the return value for bind.
    View root = inflater.inflate(R.layout.fragment_k_series_bp_alert_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKSeriesBpAlertSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // A break skips the return and falls to the throw with id set to the failed lookup; e.g. if
    // alertName is present but no view has ID alertRulerView, id is R.id.alertRulerView when the
    // block exits.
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
      return new FragmentKSeriesBpAlertSettingBinding((LinearLayout) rootView, alertName,
          alertRuler, alertValue, binding_appBar, reset, rulerLayout, saveSetting, valueUnit);
    }
    // getResourceName gives a package:type/entry string, so the missing ruler case yields a
    // message ending in id/alertRulerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
