/*
 * Gives typed access to a measurement-setting layout rooted at a LinearLayout: a SwitchMaterial
 * toggle, two interval text views and two inner LinearLayouts. Callers go through bind, which
 * finds the five required children and only then builds the binding. getRoot returns the root that
 * was passed in.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ViewMeasureSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial functionToggle;

  @NonNull
  public final TextView intervalTime;

  @NonNull
  public final TextView intervalUnit;

  @NonNull
  public final LinearLayout measureSwitchLayout;

  @NonNull
  public final LinearLayout remindIntervalLayout;

  /**
   * Keeps the references unchecked. The non-null guarantee comes from bind, which calls this only
   * once all five lookups have succeeded.
   */
  public ViewMeasureSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial functionToggle, @NonNull TextView intervalTime,
      @NonNull TextView intervalUnit, @NonNull LinearLayout measureSwitchLayout,
      @NonNull LinearLayout remindIntervalLayout) {
    this.rootView = rootView;
    this.functionToggle = functionToggle;
    this.intervalTime = intervalTime;
    this.intervalUnit = intervalUnit;
    this.measureSwitchLayout = measureSwitchLayout;
    this.remindIntervalLayout = remindIntervalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The passed view must be a LinearLayout for the cast at the return. Because the lookups run
   * first, a wrong root type shows up as a ClassCastException only when every child is present.
   */
  @NonNull
  public static ViewMeasureSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break jumps past the return with id still holding the id that failed; for example, it
    // holds R.id.intervalUnit when only that child is missing.
    missingId: {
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

      return new ViewMeasureSettingBinding((LinearLayout) rootView, functionToggle, intervalTime,
          intervalUnit, measureSwitchLayout, remindIntervalLayout);
    }
    // Converts the id to its resource name, so the NullPointerException names the absent child
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
