/*
 * Binds the body-type selection layout: a left app-bar button, two plain views, a fragment
 * container, a top layout and two text labels. inflate creates the layout unattached, optionally
 * adds it to the given parent, then calls bind. bind resolves seven children in a fixed order and
 * returns a binding only when every one is present, otherwise it throws naming the first absent
 * view.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ActivityBodyTypeSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView appBarLeftButton;

  /**
   * Typed as plain View, so callers get no widget-specific methods; any view type declared under
   * this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View secondView;

  @NonNull
  public final ConstraintLayout topViewLayout;

  @NonNull
  public final TextView tvBodyTypeWarn;

  @NonNull
  public final TextView tvNextStep;

  public ActivityBodyTypeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appBarLeftButton, @NonNull View firstView,
      @NonNull FrameLayout fragmentContainer, @NonNull View secondView,
      @NonNull ConstraintLayout topViewLayout, @NonNull TextView tvBodyTypeWarn,
      @NonNull TextView tvNextStep) {
    this.rootView = rootView;
    this.appBarLeftButton = appBarLeftButton;
    this.firstView = firstView;
    this.fragmentContainer = fragmentContainer;
    this.secondView = secondView;
    this.topViewLayout = topViewLayout;
    this.tvBodyTypeWarn = tvBodyTypeWarn;
    this.tvNextStep = tvNextStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodyTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params; the root is added by hand below, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_body_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodyTypeSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first absence: if both secondView and
    // tvNextStep were absent, the break at secondView fires first, so only that id is reported and
    // the later lookups never run.
    missingId: {
      id = R.id.appBarLeftButton;
      ImageView appBarLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (appBarLeftButton == null) {
        break missingId;
      }

      id = R.id.firstView;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.secondView;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.topViewLayout;
      ConstraintLayout topViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (topViewLayout == null) {
        break missingId;
      }

      id = R.id.tvBodyTypeWarn;
      TextView tvBodyTypeWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyTypeWarn == null) {
        break missingId;
      }

      id = R.id.tvNextStep;
      TextView tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException even after every child was found.
      return new ActivityBodyTypeSelectBinding((ConstraintLayout) rootView, appBarLeftButton,
          firstView, fragmentContainer, secondView, topViewLayout, tvBodyTypeWarn, tvNextStep);
    }
    // getResourceName turns the failed integer id into a package:type/entry string, so the
    // exception reads as the layout name of the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
