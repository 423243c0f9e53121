/*
 * Binds the low-battery setting layout and exposes a RulerView, a FrameLayout, a battery limit
 * text view, a save text view and the nested app bar binding. inflate creates the tree from
 * R.layout.fragment_w_series_low_battery_setting and passes it to bind, which looks up all five
 * children in a fixed order before calling the constructor. The fields are final and set once, so
 * the binding keeps referring to the same view objects for as long as it is held.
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

public final class FragmentWSeriesLowBatterySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RulerView alertRulerView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView batteryLimit;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final TextView saveSetting;

  public FragmentWSeriesLowBatterySettingBinding(@NonNull LinearLayout rootView,
      @NonNull RulerView alertRulerView, @NonNull ViewAppBarBinding appBar,
      @NonNull TextView batteryLimit, @NonNull FrameLayout rulerLayout,
      @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.alertRulerView = alertRulerView;
    this.appBar = appBar;
    this.batteryLimit = batteryLimit;
    this.rulerLayout = rulerLayout;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWSeriesLowBatterySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWSeriesLowBatterySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply to the root even though attaching waits for
    // addView. addView runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_w_series_low_battery_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWSeriesLowBatterySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.alertRulerView;
      // The lookup order fixes which id is reported. alertRulerView is checked first, so a layout
      // that lacks both it and saveSetting reports alertRulerView.
      RulerView alertRulerView = ViewBindings.findChildViewById(rootView, id);
      if (alertRulerView == null) {
        break missingId;
      }

      View appBar;
      id = R.id.appBar;
      appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // appBar is stored as a ViewAppBarBinding built from the found view, not as the raw View, so
      // callers reach the app bar's children through that binding.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.batteryLimit;
      TextView batteryLimit = ViewBindings.findChildViewById(rootView, id);
      if (batteryLimit == null) {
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

      return new FragmentWSeriesLowBatterySettingBinding((LinearLayout) rootView, alertRulerView,
          binding_appBar, batteryLimit, rulerLayout, saveSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
