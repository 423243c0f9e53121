/*
 * Holds typed references to the views of the fragment_measure_weight layout: three image views, a
 * nested ConstraintLayout, title and subtitle text, and a text view for the measured number. Both
 * inflate overloads route into bind, which looks up the seven children in a fixed order and throws
 * a NullPointerException naming the first id it cannot find, so any binding it returns has every
 * field set.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

/**
 * Fields are final and assigned once; bind is the only path here that checks each view exists
 * before construction.
 */
public final class FragmentMeasureWeightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMeasure;

  @NonNull
  public final ImageView ivMeasureBg;

  @NonNull
  public final ImageView ivMeasureSuccess;

  @NonNull
  public final ConstraintLayout layoutMeasureBodyFat;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleMeasureTv;

  @NonNull
  public final TextView tvMeasureNumber;

  /**
   * Parameter order must match the argument order in bind; several parameters share a type, so a
   * swap would compile silently.
   */
  public FragmentMeasureWeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMeasure, @NonNull ImageView ivMeasureBg,
      @NonNull ImageView ivMeasureSuccess, @NonNull ConstraintLayout layoutMeasureBodyFat,
      @NonNull TextView subTitleTv, @NonNull TextView titleMeasureTv,
      @NonNull TextView tvMeasureNumber) {
    this.rootView = rootView;
    this.ivMeasure = ivMeasure;
    this.ivMeasureBg = ivMeasureBg;
    this.ivMeasureSuccess = ivMeasureSuccess;
    this.layoutMeasureBodyFat = layoutMeasureBodyFat;
    this.subTitleTv = subTitleTv;
    this.titleMeasureTv = titleMeasureTv;
    this.tvMeasureNumber = tvMeasureNumber;
  }

  /**
   * Returns the ConstraintLayout root that bind received, typed concretely so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasureWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params unless attachToParent is true, when it must be non-null
   * because addView is called on it; the root is attached after inflation so bind still receives
   * it.
   */
  @NonNull
  public static FragmentMeasureWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_measure_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root, since the final cast throws
   * ClassCastException otherwise; the first child lookup that returns null stops the search.
   */
  @NonNull
  public static FragmentMeasureWeightBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; every break follows an assignment, so the error path always
    // reads a set value.
    int id;
    missingId: {
      id = R.id.ivMeasure;
      ImageView ivMeasure = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMeasure == null) {
        break missingId;
      }

      id = R.id.ivMeasureBg;
      ImageView ivMeasureBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMeasureBg == null) {
        break missingId;
      }

      id = R.id.ivMeasureSuccess;
      ImageView ivMeasureSuccess = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMeasureSuccess == null) {
        break missingId;
      }

      id = R.id.layoutMeasureBodyFat;
      // The nested ConstraintLayout is found by the same search under rootView as the other views.
      ConstraintLayout layoutMeasureBodyFat = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMeasureBodyFat == null) {
        break missingId;
      }

      id = R.id.subTitleTv;
      TextView subTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.titleMeasureTv;
      TextView titleMeasureTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleMeasureTv == null) {
        break missingId;
      }

      id = R.id.tvMeasureNumber;
      TextView tvMeasureNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureNumber == null) {
        break missingId;
      }

      return new FragmentMeasureWeightBinding((ConstraintLayout) rootView, ivMeasure, ivMeasureBg,
          ivMeasureSuccess, layoutMeasureBodyFat, subTitleTv, titleMeasureTv, tvMeasureNumber);
    }
    // Example: with all three images and layoutMeasureBodyFat found but subTitleTv absent, id
    // equals R.id.subTitleTv and the message ends with that id's package:id/subTitleTv name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
