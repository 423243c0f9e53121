/*
 * Binds the activity_xt_ppg_detail layout to typed view references. inflate builds the view tree
 * and passes it to bind, which looks up each required child by id and hands the results to the
 * constructor. bind stops at the first child it cannot find and throws a NullPointerException
 * naming that id, so a binding is either complete or never created. The app bar child is wrapped
 * in its own ViewAppBarBinding rather than kept as a plain view. All fields are final and set once
 * in the constructor, so the object stays tied to the one tree it was built from.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ActivityXtPpgDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; ppgContentLayout refers to this same
   * object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding built from the appBar child, so the views inside the app bar are reached
   * through it and not through this class.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView avgHeartRate;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView heartRateIcon;

  @NonNull
  public final LinearLayout legend;

  @NonNull
  public final TextView maxHeartRate;

  @NonNull
  public final LinearLayout measureDataLayout;

  @NonNull
  public final TextView minHeartRate;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noChartTip;

  @NonNull
  public final TextView noise1;

  @NonNull
  public final View ppgBackground;

  @NonNull
  public final TextView ppgContent;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and rootView are
   * one object.
   */
  @NonNull
  public final ConstraintLayout ppgContentLayout;

  @NonNull
  public final FlexboxLayout ppgHrLineChartLabelLayout;

  @NonNull
  public final TextView ppgIcon;

  @NonNull
  public final RecyclerView ppgSliceChartRecyclerView;

  @NonNull
  public final TextView ppgTitle;

  /**
   * Stores the references as given; bind calls this only after every lookup has returned a
   * non-null view.
   */
  public ActivityXtPpgDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView avgHeartRate,
      @NonNull TextView dateTime, @NonNull TextView heartRateIcon, @NonNull LinearLayout legend,
      @NonNull TextView maxHeartRate, @NonNull LinearLayout measureDataLayout,
      @NonNull TextView minHeartRate, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView noChartTip, @NonNull TextView noise1, @NonNull View ppgBackground,
      @NonNull TextView ppgContent, @NonNull ConstraintLayout ppgContentLayout,
      @NonNull FlexboxLayout ppgHrLineChartLabelLayout, @NonNull TextView ppgIcon,
      @NonNull RecyclerView ppgSliceChartRecyclerView, @NonNull TextView ppgTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avgHeartRate = avgHeartRate;
    this.dateTime = dateTime;
    this.heartRateIcon = heartRateIcon;
    this.legend = legend;
    this.maxHeartRate = maxHeartRate;
    this.measureDataLayout = measureDataLayout;
    this.minHeartRate = minHeartRate;
    this.nestedScrollView = nestedScrollView;
    this.noChartTip = noChartTip;
    this.noise1 = noise1;
    this.ppgBackground = ppgBackground;
    this.ppgContent = ppgContent;
    this.ppgContentLayout = ppgContentLayout;
    this.ppgHrLineChartLabelLayout = ppgHrLineChartLabelLayout;
    this.ppgIcon = ppgIcon;
    this.ppgSliceChartRecyclerView = ppgSliceChartRecyclerView;
    this.ppgTitle = ppgTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXtPpgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a container
    // itself if it needs one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXtPpgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below, so bind always receives
    // the layout's own root rather than the parent. Passing parent still lets the inflater build
    // the root's layout params for that container.
    View root = inflater.inflate(R.layout.activity_xt_ppg_detail, parent, false);
    // attachToParent set to true needs a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXtPpgDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view that was
    // missing. Only reaching the return inside means every view was found.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The found view is wrapped at once, so the constructor receives a binding for the app bar
      // instead of the raw view.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.avgHeartRate;
      TextView avgHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (avgHeartRate == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.heartRateIcon;
      TextView heartRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartRateIcon == null) {
        break missingId;
      }

      id = R.id.legend;
      LinearLayout legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.maxHeartRate;
      TextView maxHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (maxHeartRate == null) {
        break missingId;
      }

      id = R.id.measureDataLayout;
      LinearLayout measureDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (measureDataLayout == null) {
        break missingId;
      }

      id = R.id.minHeartRate;
      TextView minHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (minHeartRate == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noChartTip;
      TextView noChartTip = ViewBindings.findChildViewById(rootView, id);
      if (noChartTip == null) {
        break missingId;
      }

      id = R.id.noise1;
      TextView noise1 = ViewBindings.findChildViewById(rootView, id);
      if (noise1 == null) {
        break missingId;
      }

      id = R.id.ppgBackground;
      View ppgBackground = ViewBindings.findChildViewById(rootView, id);
      if (ppgBackground == null) {
        break missingId;
      }

      id = R.id.ppgContent;
      TextView ppgContent = ViewBindings.findChildViewById(rootView, id);
      if (ppgContent == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout with no lookup, so this step cannot fail on a missing
      // id. If the inflated root is another type, a ClassCastException is thrown here, before the
      // remaining lookups run.
      ConstraintLayout ppgContentLayout = (ConstraintLayout) rootView;

      id = R.id.ppgHrLineChartLabelLayout;
      FlexboxLayout ppgHrLineChartLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (ppgHrLineChartLabelLayout == null) {
        break missingId;
      }

      id = R.id.ppgIcon;
      TextView ppgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ppgIcon == null) {
        break missingId;
      }

      id = R.id.ppgSliceChartRecyclerView;
      RecyclerView ppgSliceChartRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ppgSliceChartRecyclerView == null) {
        break missingId;
      }

      id = R.id.ppgTitle;
      TextView ppgTitle = ViewBindings.findChildViewById(rootView, id);
      if (ppgTitle == null) {
        break missingId;
      }

      // Casts the same root again for the rootView field, so both root arguments passed to the
      // constructor are one object.
      return new ActivityXtPpgDetailBinding((ConstraintLayout) rootView, binding_appBar,
          avgHeartRate, dateTime, heartRateIcon, legend, maxHeartRate, measureDataLayout,
          minHeartRate, nestedScrollView, noChartTip, noise1, ppgBackground, ppgContent,
          ppgContentLayout, ppgHrLineChartLabelLayout, ppgIcon, ppgSliceChartRecyclerView,
          ppgTitle);
    }
    // Turns the numeric id into its full resource name, in the form package:id/noChartTip when
    // that view is absent, so the message names the view and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
