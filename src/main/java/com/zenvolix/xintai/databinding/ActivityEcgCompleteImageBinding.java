/*
 * Maps the full ECG image screen to typed fields: an app bar binding, the EcgDiagram drawing view,
 * three text labels and a horizontal scroller. inflate creates
 * R.layout.activity_ecg_complete_image and hands the root to bind. bind checks six ids in order
 * and builds the object only if all are found; otherwise it throws an exception naming the first
 * id that was missing.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.EcgDiagram;

public final class ActivityEcgCompleteImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * Custom view from the app's view package; it is found by id like the others, and the type
   * declared here decides what the layout must contain.
   */
  @NonNull
  public final EcgDiagram ecgDiagram;

  @NonNull
  public final TextView heartRateInfo;

  @NonNull
  public final TextView resultDateTime;

  @NonNull
  public final TextView resultTitle;

  /**
   * Horizontal scroller that presumably lets the wide diagram be panned; it is found under
   * R.id.scrollView, an id other layouts use with different view types.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  public ActivityEcgCompleteImageBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull EcgDiagram ecgDiagram,
      @NonNull TextView heartRateInfo, @NonNull TextView resultDateTime,
      @NonNull TextView resultTitle, @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ecgDiagram = ecgDiagram;
    this.heartRateInfo = heartRateInfo;
    this.resultDateTime = resultDateTime;
    this.resultTitle = resultTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcgCompleteImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcgCompleteImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach the root; with attachToParent true, the root is added below,
    // and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_ecg_complete_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcgCompleteImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The raw app bar view is replaced by its binding, so callers reach the bar's children
      // through appBar's own fields.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.ecgDiagram;
      // The generic lookup casts to EcgDiagram at this assignment, so a different view class under
      // this id throws ClassCastException instead of reaching the missing-view path.
      EcgDiagram ecgDiagram = ViewBindings.findChildViewById(rootView, id);
      if (ecgDiagram == null) {
        break missingId;
      }

      id = R.id.heartRateInfo;
      TextView heartRateInfo = ViewBindings.findChildViewById(rootView, id);
      if (heartRateInfo == null) {
        break missingId;
      }

      id = R.id.resultDateTime;
      TextView resultDateTime = ViewBindings.findChildViewById(rootView, id);
      if (resultDateTime == null) {
        break missingId;
      }

      id = R.id.resultTitle;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      // Last check; if it fails, id is R.id.scrollView and the message names that resource, even
      // though every earlier view was found.
      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Built only after all six lookups succeed; the root must be a LinearLayout or this cast
      // throws.
      return new ActivityEcgCompleteImageBinding((LinearLayout) rootView, binding_appBar,
          ecgDiagram, heartRateInfo, resultDateTime, resultTitle, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
