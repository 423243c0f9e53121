/*
 * Binds the views of activity_heart_ecg_measure_a to typed fields, among them the custom
 * EcgGirdView, a ProgressBar and a material FloatingActionButton. inflate builds the tree and
 * passes its root to bind. bind looks up each required id in turn, wraps the included app bar in
 * ViewAppBarBinding, and reuses the root itself for the root field. It then hands every reference
 * to the constructor, and the first id it cannot find ends binding with a NullPointerException
 * naming that id.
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

public final class ActivityHeartEcgMeasureABinding implements ViewBinding {
  /**
   * Returned by getRoot; the root field below refers to this same LinearLayout.
   */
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
  public final TextView qtTitle;

  /**
   * Assigned from rootView in bind rather than found by id, so root and rootView are one object.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Typed as FloatingActionButton, so the view with id start must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton start;

  /**
   * tvBp, tvRrTitle and tvRrValue come from the ids tv_bp, tv_rr_title and tv_rr_value, so search
   * the layout by the underscore form, not the field name.
   */
  @NonNull
  public final TextView tvBp;

  @NonNull
  public final TextView tvRrTitle;

  @NonNull
  public final TextView tvRrValue;

  /**
   * The constructor only assigns fields; bind passes the same object as rootView and root, but
   * nothing here checks that they match.
   */
  public ActivityHeartEcgMeasureABinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull EcgGirdView ecgView,
      @NonNull TextView heartRate, @NonNull TextView heartRateTitle, @NonNull TextView hrv,
      @NonNull TextView hrvTitle, @NonNull ConstraintLayout indexLayout,
      @NonNull TextView measureHintText, @NonNull ProgressBar measureProgress,
      @NonNull TextView measureState, @NonNull TextView qtTitle, @NonNull LinearLayout root,
      @NonNull FloatingActionButton start, @NonNull TextView tvBp, @NonNull TextView tvRrTitle,
      @NonNull TextView tvRrValue) {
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
    this.qtTitle = qtTitle;
    this.root = root;
    this.start = start;
    this.tvBp = tvBp;
    this.tvRrTitle = tvRrTitle;
    this.tvRrValue = tvRrValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartEcgMeasureABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartEcgMeasureABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens in addView below, because inflating
    // with attach set to true would return the parent instead of the layout's root.
    View root = inflater.inflate(R.layout.activity_heart_ecg_measure_a, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartEcgMeasureABinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null; for example, if qtTitle is missing,
    // id holds R.id.qtTitle, and start, tv_bp and the ids after them are never looked up.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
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

      id = R.id.qtTitle;
      TextView qtTitle = ViewBindings.findChildViewById(rootView, id);
      if (qtTitle == null) {
        break missingId;
      }

      // No lookup is made and id stays unchanged; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout, and only after every earlier id was found.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.start;
      FloatingActionButton start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tv_bp;
      TextView tvBp = ViewBindings.findChildViewById(rootView, id);
      if (tvBp == null) {
        break missingId;
      }

      id = R.id.tv_rr_title;
      TextView tvRrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRrTitle == null) {
        break missingId;
      }

      id = R.id.tv_rr_value;
      TextView tvRrValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRrValue == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root is cast again here and passed
      // both as rootView and as root.
      return new ActivityHeartEcgMeasureABinding((LinearLayout) rootView, binding_appBar, ecgView,
          heartRate, heartRateTitle, hrv, hrvTitle, indexLayout, measureHintText, measureProgress,
          measureState, qtTitle, root, start, tvBp, tvRrTitle, tvRrValue);
    }
    // id is the lookup that failed; getResourceName gives its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
