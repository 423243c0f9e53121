/*
 * Holds typed references to the views of the fragment_n126_series_step_setting layout: an app bar,
 * a switch, interval text and unit, two row containers and a save text, under a LinearLayout root.
 * inflate builds the tree and passes its root to bind. bind resolves the IDs one by one and wraps
 * the app bar in its own binding. The binding is built only if every view is found; otherwise an
 * exception names the first missing ID.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentN126SeriesStepSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * A SwitchMaterial, so its checked state is read and set on this field; the binding itself
   * neither reads nor changes it.
   */
  @NonNull
  public final SwitchMaterial functionToggle;

  /**
   * intervalTime and intervalUnit are separate TextViews, so the value and its unit can be set
   * independently.
   */
  @NonNull
  public final TextView intervalTime;

  @NonNull
  public final TextView intervalUnit;

  /**
   * The row containers are kept apart from the views inside them, so a whole row can be handled as
   * one view.
   */
  @NonNull
  public final LinearLayout measureSwitchLayout;

  @NonNull
  public final LinearLayout remindIntervalLayout;

  @NonNull
  public final TextView saveSetting;

  public FragmentN126SeriesStepSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull SwitchMaterial functionToggle,
      @NonNull TextView intervalTime, @NonNull TextView intervalUnit,
      @NonNull LinearLayout measureSwitchLayout, @NonNull LinearLayout remindIntervalLayout,
      @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.functionToggle = functionToggle;
    this.intervalTime = intervalTime;
    this.intervalUnit = intervalUnit;
    this.measureSwitchLayout = measureSwitchLayout;
    this.remindIntervalLayout = remindIntervalLayout;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentN126SeriesStepSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentN126SeriesStepSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_n126_series_step_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentN126SeriesStepSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar binding is built before the six remaining lookups, so it is created even if
      // one of them later fails.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.functionToggle;
      SwitchMaterial functionToggle = ViewBindings.findChildViewById(rootView, id);
      if (functionToggle == null) {
        break missingId;
      }

      id = R.id.intervalTime;
      TextView intervalTime = ViewBindings.findChildViewById(rootView, id);
      if (intervalTime == null) {
        break missingId;
      }

      id = R.id.intervalUnit;
      TextView intervalUnit = ViewBindings.findChildViewById(rootView, id);
      if (intervalUnit == null) {
        break missingId;
      }

      id = R.id.measureSwitchLayout;
      LinearLayout measureSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (measureSwitchLayout == null) {
        break missingId;
      }

      id = R.id.remindIntervalLayout;
      LinearLayout remindIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindIntervalLayout == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentN126SeriesStepSettingBinding((LinearLayout) rootView, binding_appBar,
          functionToggle, intervalTime, intervalUnit, measureSwitchLayout, remindIntervalLayout,
          saveSetting);
    }
    // With intervalUnit and saveSetting both missing, id holds R.id.intervalUnit here, since
    // lookups stop at the first failure in alphabetical order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
