/*
 * Binds a LinearLayout holding six text views: a title, a hint, and a value and label for
 * diastolic and for systolic. bind works on an existing view and looks the children up by id in a
 * fixed order. The first id that is missing raises an exception naming it.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ViewBloodPressureControllingGoalXtBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView diastolic;

  @NonNull
  public final TextView diastolicLabel;

  @NonNull
  public final TextView normalRangeHint;

  @NonNull
  public final TextView systolic;

  @NonNull
  public final TextView systolicLabel;

  @NonNull
  public final TextView targetTitle;

  /**
   * The parameter order differs from the field order: targetTitle and normalRangeHint come second
   * and third, matching bind's lookup order. All six are TextViews, so arguments passed in field
   * order would compile and bind the wrong views.
   */
  public ViewBloodPressureControllingGoalXtBinding(@NonNull LinearLayout rootView,
      @NonNull TextView targetTitle, @NonNull TextView normalRangeHint,
      @NonNull TextView diastolic, @NonNull TextView diastolicLabel,
      @NonNull TextView systolic, @NonNull TextView systolicLabel) {
    this.rootView = rootView;
    this.diastolic = diastolic;
    this.diastolicLabel = diastolicLabel;
    this.normalRangeHint = normalRangeHint;
    this.systolic = systolic;
    this.systolicLabel = systolicLabel;
    this.targetTitle = targetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout, or the cast in the return throws ClassCastException once all
   * lookups pass.
   */
  @NonNull
  public static ViewBloodPressureControllingGoalXtBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The ids bpControlTargetTitle and bpNormalRangeHint differ from the fields they fill, so a
      // failure message shows these names.
      id = R.id.bpControlTargetTitle;
      TextView targetTitle = ViewBindings.findChildViewById(rootView, id);
      if (targetTitle == null) {
        break missingId;
      }

      id = R.id.bpNormalRangeHint;
      TextView normalRangeHint = ViewBindings.findChildViewById(rootView, id);
      if (normalRangeHint == null) {
        break missingId;
      }

      id = R.id.diastolic;
      TextView diastolic = ViewBindings.findChildViewById(rootView, id);
      if (diastolic == null) {
        break missingId;
      }

      id = R.id.diastolicLabel;
      TextView diastolicLabel = ViewBindings.findChildViewById(rootView, id);
      if (diastolicLabel == null) {
        break missingId;
      }

      id = R.id.systolic;
      TextView systolic = ViewBindings.findChildViewById(rootView, id);
      if (systolic == null) {
        break missingId;
      }

      id = R.id.systolicLabel;
      TextView systolicLabel = ViewBindings.findChildViewById(rootView, id);
      if (systolicLabel == null) {
        break missingId;
      }

      // Reached only after all six lookups have returned views.
      return new ViewBloodPressureControllingGoalXtBinding((LinearLayout) rootView, targetTitle,
          normalRangeHint, diastolic, diastolicLabel, systolic, systolicLabel);
    }
    // For example, if diastolic is missing, the title and hint were found, the message names
    // R.id.diastolic, and the three later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
