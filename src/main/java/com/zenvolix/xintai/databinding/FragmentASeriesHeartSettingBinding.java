/*
 * Gives typed, ready-found references to the views of the heart setting layout, so callers do not
 * repeat ID lookups. Either inflate overload creates the view tree and passes its root to bind.
 * bind looks up each required child by ID, wraps the included app bar in its own binding, and
 * passes everything to the constructor. bind can also be called directly on a view that is already
 * inflated. All fields are final and set only by the constructor, so a binding always points at
 * the same views, and the first child that cannot be found aborts bind with an exception naming
 * its ID.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentASeriesHeartSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alertName;

  @NonNull
  public final RulerView alertRulerView;

  @NonNull
  public final TextView alertValue;

  /**
   * Holds the binding of the included app bar rather than a raw View; bind builds it from the view
   * found under R.id.appBar.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView functionTitle;

  @NonNull
  public final SwitchMaterial functionToggle;

  @NonNull
  public final LinearLayout remindIntervalLayout;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final TextView valueUnit;

  public FragmentASeriesHeartSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertName, @NonNull RulerView alertRulerView,
      @NonNull TextView alertValue, @NonNull ViewAppBarBinding appBar,
      @NonNull TextView functionTitle, @NonNull SwitchMaterial functionToggle,
      @NonNull LinearLayout remindIntervalLayout, @NonNull FrameLayout rulerLayout,
      @NonNull TextView saveSetting, @NonNull TextView valueUnit) {
    this.rootView = rootView;
    this.alertName = alertName;
    this.alertRulerView = alertRulerView;
    this.alertValue = alertValue;
    this.appBar = appBar;
    this.functionTitle = functionTitle;
    this.functionToggle = functionToggle;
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
  public static FragmentASeriesHeartSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is returned unattached and gets no layout parameters derived
    // from a parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentASeriesHeartSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only supplies layout parameters for
    // the root. Attaching is done by addView afterwards, so attachToParent set to true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_a_series_heart_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentASeriesHeartSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the single error path below with one break.
    // id is reassigned before each lookup, so after a break it still holds the ID that was not
    // found.
    missingId: {
      id = R.id.alertName;
      // A null result means no view with this ID exists under rootView. A view of a different
      // class is not caught here and fails with ClassCastException at the assignment.
      TextView alertName = ViewBindings.findChildViewById(rootView, id);
      if (alertName == null) {
        break missingId;
      }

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
      // The app bar is found as a plain View and wrapped by its own binding before the remaining
      // lookups continue.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.functionTitle;
      TextView functionTitle = ViewBindings.findChildViewById(rootView, id);
      if (functionTitle == null) {
        break missingId;
      }

      id = R.id.functionToggle;
      SwitchMaterial functionToggle = ViewBindings.findChildViewById(rootView, id);
      if (functionToggle == null) {
        break missingId;
      }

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

      // Reached only when all ten lookups succeeded. The cast also requires the layout's root to
      // be a LinearLayout; otherwise a ClassCastException is thrown.
      return new FragmentASeriesHeartSettingBinding((LinearLayout) rootView, alertName,
          alertRulerView, alertValue, binding_appBar, functionTitle, functionToggle,
          remindIntervalLayout, rulerLayout, saveSetting, valueUnit);
    }
    // Example: if alertName is found but alertRulerView is not, id still equals
    // R.id.alertRulerView here. getResourceName turns it into a name ending in
    // "id/alertRulerView", which is appended to the exception message. Lookups run in the order
    // written, so only the first absent ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
