/*
 * Turns the fragment_f_series_brilevio layout into one object of typed view references. Both
 * inflate overloads build the view tree from that layout and pass its root to bind. bind finds
 * eight required children by id and wraps the two included layouts in their own binding classes.
 * It then hands all of them to the constructor together with the LinearLayout root, which getRoot
 * returns. If a child is absent, bind stops at the first missing id in its lookup order and throws
 * instead of returning a partial binding.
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
 * Holds the views of fragment_f_series_brilevio. Every field is set once by bind, and none is null
 * once bind returns.
 */
public final class FragmentFSeriesBrilevioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RulerView alertRulerView;

  @NonNull
  public final TextView alertValue;

  /**
   * Binding of the included app bar layout rather than a View; reach the included root through
   * appBar.getRoot() and its inner views through its fields.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView measureNow;

  /**
   * Same pattern as appBar: a nested binding for the included measure setting layout, built inside
   * bind from the view with id measureSetting.
   */
  @NonNull
  public final ViewMeasureSettingBinding measureSetting;

  @NonNull
  public final TextView reset;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final TextView saveSetting;

  public FragmentFSeriesBrilevioBinding(@NonNull LinearLayout rootView,
      @NonNull RulerView alertRulerView, @NonNull TextView alertValue,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView measureNow,
      @NonNull ViewMeasureSettingBinding measureSetting, @NonNull TextView reset,
      @NonNull FrameLayout rulerLayout, @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.alertRulerView = alertRulerView;
    this.alertValue = alertValue;
    this.appBar = appBar;
    this.measureNow = measureNow;
    this.measureSetting = measureSetting;
    this.reset = reset;
    this.rulerLayout = rulerLayout;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFSeriesBrilevioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesBrilevioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; attaching is done separately below,
    // so a caller passing attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_f_series_brilevio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesBrilevioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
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
      // The nested bind runs as soon as its root is found, so any error it raises for a view
      // inside the app bar comes before the later ids here are checked.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.measureNow;
      TextView measureNow = ViewBindings.findChildViewById(rootView, id);
      if (measureNow == null) {
        break missingId;
      }

      id = R.id.measureSetting;
      View measureSetting = ViewBindings.findChildViewById(rootView, id);
      if (measureSetting == null) {
        break missingId;
      }
      ViewMeasureSettingBinding binding_measureSetting = ViewMeasureSettingBinding.bind(measureSetting);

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

      // The cast requires the layout's root to be a LinearLayout; any other root type ends in a
      // ClassCastException, not the missing-view message.
      return new FragmentFSeriesBrilevioBinding((LinearLayout) rootView, alertRulerView, alertValue,
          binding_appBar, measureNow, binding_measureSetting, reset, rulerLayout, saveSetting);
    }
    // Only a break reaches here, so id still names the failed lookup; getResourceName expands it
    // to the full name, so a null reset lookup yields a message ending in id/reset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
