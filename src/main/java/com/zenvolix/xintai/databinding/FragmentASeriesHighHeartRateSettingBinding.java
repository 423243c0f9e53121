/*
 * Binds the high heart rate setting layout. inflate creates the view tree and hands its root to
 * bind. bind finds the app bar, a value TextView, a RulerView, a save TextView and a
 * SwitchMaterial, then builds the binding from them. The first child that cannot be found stops
 * bind with a NullPointerException naming its ID, so a binding that exists has all five references
 * set.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentASeriesHighHeartRateSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Built in bind from the included app bar view, and looked up first, so an absent app bar is
   * reported before any other missing view.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView highAlertValue;

  @NonNull
  public final RulerView highValueRulerView;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final SwitchMaterial switchToggle;

  public FragmentASeriesHighHeartRateSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView highAlertValue,
      @NonNull RulerView highValueRulerView, @NonNull TextView saveSetting,
      @NonNull SwitchMaterial switchToggle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.highAlertValue = highAlertValue;
    this.highValueRulerView = highValueRulerView;
    this.saveSetting = saveSetting;
    this.switchToggle = switchToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentASeriesHighHeartRateSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached and without parent-based layout parameters;
    // the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentASeriesHighHeartRateSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When it is true, the root is added by
    // addView after inflation, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_a_series_high_heart_rate_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentASeriesHighHeartRateSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves the ID of the failing view for the
    // error path below.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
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

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.switchToggle;
      SwitchMaterial switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentASeriesHighHeartRateSettingBinding((LinearLayout) rootView, binding_appBar,
          highAlertValue, highValueRulerView, saveSetting, switchToggle);
    }
    // Example: if the switchToggle lookup returns null, id equals R.id.switchToggle, and the
    // message ends with its resource name, which ends in "id/switchToggle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
