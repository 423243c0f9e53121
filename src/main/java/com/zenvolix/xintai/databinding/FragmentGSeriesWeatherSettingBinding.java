/*
 * Maps the fragment_g_series_weather_setting layout to typed fields. These are a nested
 * ViewAppBarBinding, two FrameLayout containers, a TextView and a SwitchMaterial toggle. inflate
 * creates the tree and always hands the layout root to bind. bind finds each child by id in a set
 * order and either returns the complete binding or throws NullPointerException naming the first id
 * it could not find.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentGSeriesWeatherSettingBinding implements ViewBinding {
  /**
   * Layout root. bind casts it to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final FrameLayout switchLayout;

  @NonNull
  public final TextView unit;

  @NonNull
  public final FrameLayout unitLayout;

  /**
   * Material switch widget from the Material Components library. bind assigns it straight from the
   * lookup, so the view under the weatherSwitch id must be a SwitchMaterial.
   */
  @NonNull
  public final SwitchMaterial weatherSwitch;

  public FragmentGSeriesWeatherSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull FrameLayout switchLayout, @NonNull TextView unit,
      @NonNull FrameLayout unitLayout, @NonNull SwitchMaterial weatherSwitch) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.switchLayout = switchLayout;
    this.unit = unit;
    this.unitLayout = unitLayout;
    this.weatherSwitch = weatherSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGSeriesWeatherSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived LayoutParams and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGSeriesWeatherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of this call so that the returned view is the layout root even
    // when a parent is given.
    View root = inflater.inflate(R.layout.fragment_g_series_weather_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGSeriesWeatherSettingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor. id keeps the value of the failing lookup,
    // so a missing unitLayout yields a message naming unitLayout and leaves weatherSwitch
    // unchecked.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Wrapped before the remaining lookups, so the nested binding is ready once its view exists.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.switchLayout;
      FrameLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.unitLayout;
      FrameLayout unitLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitLayout == null) {
        break missingId;
      }

      id = R.id.weatherSwitch;
      SwitchMaterial weatherSwitch = ViewBindings.findChildViewById(rootView, id);
      if (weatherSwitch == null) {
        break missingId;
      }

      // Built only when all five lookups have returned views.
      return new FragmentGSeriesWeatherSettingBinding((LinearLayout) rootView, binding_appBar,
          switchLayout, unit, unitLayout, weatherSwitch);
    }
    // The full resource name, not the integer id, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
