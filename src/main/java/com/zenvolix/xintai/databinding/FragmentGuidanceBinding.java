/*
 * Holds typed references to the views of the fragment_guidance layout: a ViewPager2, a
 * CircleIndicator3 and a TextView under a ConstraintLayout root. Either inflate overload builds
 * the view tree and hands its root to bind. bind looks up each required child by id and returns a
 * binding, or throws if one is absent. rootView and rootLayout are two fields for the same root
 * object.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welvaria.za.R;

import me.relex.circleindicator.CircleIndicator3;

public final class FragmentGuidanceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 guidancePager;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView startUsing;

  public FragmentGuidanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 guidancePager, @NonNull CircleIndicator3 indicator,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView startUsing) {
    this.rootView = rootView;
    this.guidancePager = guidancePager;
    this.indicator = indicator;
    this.rootLayout = rootLayout;
    this.startUsing = startUsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while the inflater
    // returns the new root itself, which bind needs. Attaching is then done by hand, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guidance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuidanceBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried. For
    // example, if the pager is found but the indicator is not, the message names the indicator's
    // resource.
    missingId: {
      id = R.id.guidancePager;
      ViewPager2 guidancePager = ViewBindings.findChildViewById(rootView, id);
      if (guidancePager == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another type fails here with
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.startUsing;
      TextView startUsing = ViewBindings.findChildViewById(rootView, id);
      if (startUsing == null) {
        break missingId;
      }

      return new FragmentGuidanceBinding((ConstraintLayout) rootView, guidancePager, indicator,
          rootLayout, startUsing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
