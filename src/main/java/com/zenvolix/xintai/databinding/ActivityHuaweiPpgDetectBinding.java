/*
 * Gives typed, final access to the views of this layout. inflate builds the layout and passes its
 * root to bind, which finds the six required children by ID one after another and wraps the app
 * bar view in a ViewAppBarBinding. bind returns a binding only when every child was found; the
 * first absent child aborts with a NullPointerException carrying its resource name.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityHuaweiPpgDetectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the ViewAppBarBinding built from the view with ID appBar, not that raw view.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final ImageView gifMeasuring;

  @NonNull
  public final TextView measuringTip;

  @NonNull
  public final LineChart ppgLineChart;

  /**
   * Declared as ShapeableImageView, so the element with ID reMeasure must be that class or a
   * subclass, or bind fails with ClassCastException on assignment.
   */
  @NonNull
  public final ShapeableImageView reMeasure;

  @NonNull
  public final MaterialButton startDetect;

  /**
   * Assigns the references unchecked; bind is the path that ensures none of them is null.
   */
  public ActivityHuaweiPpgDetectBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull ImageView gifMeasuring,
      @NonNull TextView measuringTip, @NonNull LineChart ppgLineChart,
      @NonNull ShapeableImageView reMeasure, @NonNull MaterialButton startDetect) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.gifMeasuring = gifMeasuring;
    this.measuringTip = measuringTip;
    this.ppgLineChart = ppgLineChart;
    this.reMeasure = reMeasure;
    this.startDetect = startDetect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHuaweiPpgDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a binding with no parent, whose root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHuaweiPpgDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root instead of the parent; the
    // parent only provides layout params. A true attachToParent needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_huawei_ppg_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHuaweiPpgDetectBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup means that, after a break, it holds the failing ID: for
      // example, R.id.ppgLineChart when only the chart is absent.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind resolves the app bar's own children before any later lookup runs.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.gifMeasuring;
      ImageView gifMeasuring = ViewBindings.findChildViewById(rootView, id);
      if (gifMeasuring == null) {
        break missingId;
      }

      id = R.id.measuringTip;
      TextView measuringTip = ViewBindings.findChildViewById(rootView, id);
      if (measuringTip == null) {
        break missingId;
      }

      id = R.id.ppgLineChart;
      LineChart ppgLineChart = ViewBindings.findChildViewById(rootView, id);
      if (ppgLineChart == null) {
        break missingId;
      }

      id = R.id.reMeasure;
      ShapeableImageView reMeasure = ViewBindings.findChildViewById(rootView, id);
      if (reMeasure == null) {
        break missingId;
      }

      id = R.id.startDetect;
      MaterialButton startDetect = ViewBindings.findChildViewById(rootView, id);
      if (startDetect == null) {
        break missingId;
      }

      // All six lookups succeeded. The root must be a LinearLayout, or this cast throws.
      return new ActivityHuaweiPpgDetectBinding((LinearLayout) rootView, binding_appBar,
          gifMeasuring, measuringTip, ppgLineChart, reMeasure, startDetect);
    }
    // Turns the failing numeric ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
