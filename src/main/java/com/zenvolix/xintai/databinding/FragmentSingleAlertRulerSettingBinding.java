/*
 * Binds the fragment_single_alert_ruler_setting layout to typed fields: an alert name, value and
 * unit label, a RulerView, a FrameLayout, a remind-interval LinearLayout, a save view and the app
 * bar. inflate creates the tree and hands its root to bind. bind checks the eight children in a
 * fixed order and stops at the first one absent. A completed instance holds the ruler typed as
 * RulerView, so callers can use that class's methods without casting.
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

public final class FragmentSingleAlertRulerSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alertName;

  @NonNull
  public final RulerView alertRulerView;

  @NonNull
  public final TextView alertValue;

  /**
   * A binding over the included app bar view rather than the view itself.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final LinearLayout remindIntervalLayout;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final TextView valueUnit;

  public FragmentSingleAlertRulerSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertName, @NonNull RulerView alertRulerView, @NonNull TextView alertValue,
      @NonNull ViewAppBarBinding appBar, @NonNull LinearLayout remindIntervalLayout,
      @NonNull FrameLayout rulerLayout, @NonNull TextView saveSetting,
      @NonNull TextView valueUnit) {
    this.rootView = rootView;
    this.alertName = alertName;
    this.alertRulerView = alertRulerView;
    this.alertValue = alertValue;
    this.appBar = appBar;
    this.remindIntervalLayout = remindIntervalLayout;
    this.rulerLayout = rulerLayout;
    this.saveSetting = saveSetting;
    this.valueUnit = valueUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleAlertRulerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleAlertRulerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters. Attaching happens afterward so that bind
    // sees the inflated root itself; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_single_alert_ruler_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleAlertRulerSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Because id is updated before every lookup, a break leaves it on the failing view. If
    // alertValue and valueUnit are both absent, the error names alertValue, the earlier of the
    // two.
    missingId: {
      id = R.id.alertName;
      TextView alertName = ViewBindings.findChildViewById(rootView, id);
      if (alertName == null) {
        break missingId;
      }

      id = R.id.alertRulerView;
      // The lookup's result is cast to RulerView at this assignment, so a view of another class
      // under this id fails with ClassCastException rather than being reported as missing.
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
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.remindIntervalLayout;
      LinearLayout remindIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindIntervalLayout == null) {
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

      // All eight views are non-null here; the cast needs a LinearLayout root.
      return new FragmentSingleAlertRulerSettingBinding((LinearLayout) rootView, alertName,
          alertRulerView, alertValue, binding_appBar, remindIntervalLayout, rulerLayout, saveSetting,
          valueUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
