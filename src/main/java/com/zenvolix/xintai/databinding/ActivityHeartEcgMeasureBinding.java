/*
 * Holds typed references to the views of the ECG measure layout so callers reach them without
 * repeated lookups. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks up each required child by id in a fixed order, wraps the app bar view in its own binding,
 * and builds the instance. A missing child ends the lookup with a NullPointerException naming that
 * id. Every field is final and set once in the constructor.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.EcgGirdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityHeartEcgMeasureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final EcgGirdView ecgView;

  @NonNull
  public final TextView heartRate;

  @NonNull
  public final TextView heartRateTitle;

  @NonNull
  public final TextView hrv;

  @NonNull
  public final TextView hrvTitle;

  @NonNull
  public final ConstraintLayout indexLayout;

  @NonNull
  public final TextView measureHintText;

  @NonNull
  public final ProgressBar measureProgress;

  @NonNull
  public final TextView measureState;

  @NonNull
  public final TextView qt;

  @NonNull
  public final TextView qtTitle;

  /**
   * Refers to the same LinearLayout object as rootView, because bind passes the cast root for both
   * constructor arguments.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FloatingActionButton start;

  /**
   * Stores the views exactly as given and does no lookups or checks of its own; bind is the path
   * in this class that supplies views it has already found to be non-null.
   */
  public ActivityHeartEcgMeasureBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull EcgGirdView ecgView,
      @NonNull TextView heartRate, @NonNull TextView heartRateTitle, @NonNull TextView hrv,
      @NonNull TextView hrvTitle, @NonNull ConstraintLayout indexLayout,
      @NonNull TextView measureHintText, @NonNull ProgressBar measureProgress,
      @NonNull TextView measureState, @NonNull TextView qt, @NonNull TextView qtTitle,
      @NonNull LinearLayout rootLayout2, @NonNull FloatingActionButton start) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ecgView = ecgView;
    this.heartRate = heartRate;
    this.heartRateTitle = heartRateTitle;
    this.hrv = hrv;
    this.hrvTitle = hrvTitle;
    this.indexLayout = indexLayout;
    this.measureHintText = measureHintText;
    this.measureProgress = measureProgress;
    this.measureState = measureState;
    this.qt = qt;
    this.qtTitle = qtTitle;
    this.rootLayout = rootLayout2;
    this.start = start;
  }

  /**
   * Returns the root passed to the constructor, which is the outermost view of the inflated
   * layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartEcgMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartEcgMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while the attach flag is false lets the inflater build layout params for
    // the root from the parent without attaching it; attaching, when requested, happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_heart_ecg_measure, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a LinearLayout because it is cast for rootView and
   * rootLayout.
   */
  @NonNull
  public static ActivityHeartEcgMeasureBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed; for
    // example, if heartRate is absent the break leaves id at R.id.heartRate and the message ends
    // with id/heartRate.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches below the root and returns null when nothing matches.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar becomes a nested binding, so its own child views are reached through appBar
      // rather than as fields here.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.ecgView;
      EcgGirdView ecgView = ViewBindings.findChildViewById(rootView, id);
      if (ecgView == null) {
        break missingId;
      }

      id = R.id.heartRate;
      TextView heartRate = ViewBindings.findChildViewById(rootView, id);
      if (heartRate == null) {
        break missingId;
      }

      id = R.id.heartRateTitle;
      TextView heartRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (heartRateTitle == null) {
        break missingId;
      }

      id = R.id.hrv;
      TextView hrv = ViewBindings.findChildViewById(rootView, id);
      if (hrv == null) {
        break missingId;
      }

      id = R.id.hrvTitle;
      TextView hrvTitle = ViewBindings.findChildViewById(rootView, id);
      if (hrvTitle == null) {
        break missingId;
      }

      id = R.id.indexLayout;
      ConstraintLayout indexLayout = ViewBindings.findChildViewById(rootView, id);
      if (indexLayout == null) {
        break missingId;
      }

      id = R.id.measureHintText;
      TextView measureHintText = ViewBindings.findChildViewById(rootView, id);
      if (measureHintText == null) {
        break missingId;
      }

      id = R.id.measureProgress;
      ProgressBar measureProgress = ViewBindings.findChildViewById(rootView, id);
      if (measureProgress == null) {
        break missingId;
      }

      id = R.id.measureState;
      TextView measureState = ViewBindings.findChildViewById(rootView, id);
      if (measureState == null) {
        break missingId;
      }

      id = R.id.qt;
      TextView qt = ViewBindings.findChildViewById(rootView, id);
      if (qt == null) {
        break missingId;
      }

      id = R.id.qtTitle;
      TextView qtTitle = ViewBindings.findChildViewById(rootView, id);
      if (qtTitle == null) {
        break missingId;
      }

      // The cast runs before start is checked, so a root of the wrong type throws
      // ClassCastException even when start is also missing.
      LinearLayout rootLayout2 = (LinearLayout) rootView;

      id = R.id.start;
      FloatingActionButton start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      return new ActivityHeartEcgMeasureBinding((LinearLayout) rootView, binding_appBar, ecgView,
          heartRate, heartRateTitle, hrv, hrvTitle, indexLayout, measureHintText, measureProgress,
          measureState, qt, qtTitle, rootLayout2, start);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
