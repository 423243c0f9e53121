/*
 * Ties the views of the activity_input_ua_or_uc layout to typed fields. Either inflate builds the
 * view tree and hands its root to bind. bind finds each required child by id and passes them all
 * to the constructor. A binding exists only once every child has been found; bind throws rather
 * than return a partly filled object. Beside the text views and two frame containers, it holds a
 * RulerView and a nested ViewAppBarBinding, so callers reach the app bar's inner views and this
 * screen's views through one object.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

public final class ActivityInputUaOrUcBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the app bar child wrapped in its own binding, not as a raw view, so the bar's inner
   * views are reached as fields of appBar.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView commit;

  @NonNull
  public final TextView currentValue;

  @NonNull
  public final TextView date;

  @NonNull
  public final FrameLayout dateLayout;

  @NonNull
  public final TextView molUnit;

  @NonNull
  public final TextView rangeTip;

  @NonNull
  public final TextView rulerTitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final FrameLayout timeLayout;

  @NonNull
  public final TextView valueRangeLabel;

  @NonNull
  public final RulerView valueRulerView;

  /**
   * Stores the views as given and checks nothing; bind is the path that proves each one was found
   * in the same inflated tree.
   */
  public ActivityInputUaOrUcBinding(@NonNull LinearLayout rootView, @NonNull ViewAppBarBinding appBar,
      @NonNull TextView commit, @NonNull TextView currentValue, @NonNull TextView date,
      @NonNull FrameLayout dateLayout, @NonNull TextView molUnit, @NonNull TextView rangeTip,
      @NonNull TextView rulerTitle, @NonNull TextView time, @NonNull FrameLayout timeLayout,
      @NonNull TextView valueRangeLabel, @NonNull RulerView valueRulerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.commit = commit;
    this.currentValue = currentValue;
    this.date = date;
    this.dateLayout = dateLayout;
    this.molUnit = molUnit;
    this.rangeTip = rangeTip;
    this.rulerTitle = rulerTitle;
    this.time = time;
    this.timeLayout = timeLayout;
    this.valueRangeLabel = valueRangeLabel;
    this.valueRulerView = valueRulerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This outer LinearLayout is the view to hand to setContentView or to add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityInputUaOrUcBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so the root's
    // layout_ attributes go unused until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputUaOrUcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can turn the root's layout_ attributes into layout
    // params. attachToRoot stays false so the call returns the layout root itself, not the parent,
    // and bind gets the view it expects.
    View root = inflater.inflate(R.layout.activity_input_ua_or_uc, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputUaOrUcBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Any exception from ViewAppBarBinding.bind surfaces here, before the children after the app
      // bar are checked.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.currentValue;
      TextView currentValue = ViewBindings.findChildViewById(rootView, id);
      if (currentValue == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      FrameLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.molUnit;
      TextView molUnit = ViewBindings.findChildViewById(rootView, id);
      if (molUnit == null) {
        break missingId;
      }

      id = R.id.rangeTip;
      TextView rangeTip = ViewBindings.findChildViewById(rootView, id);
      if (rangeTip == null) {
        break missingId;
      }

      id = R.id.rulerTitle;
      TextView rulerTitle = ViewBindings.findChildViewById(rootView, id);
      if (rulerTitle == null) {
        break missingId;
      }

      id = androidx.media.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      FrameLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.valueRangeLabel;
      TextView valueRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueRangeLabel == null) {
        break missingId;
      }

      id = R.id.valueRulerView;
      RulerView valueRulerView = ViewBindings.findChildViewById(rootView, id);
      if (valueRulerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails with
      // ClassCastException here, after every lookup has succeeded.
      return new ActivityInputUaOrUcBinding((LinearLayout) rootView, binding_appBar, commit,
          currentValue, date, dateLayout, molUnit, rangeTip, rulerTitle, time, timeLayout,
          valueRangeLabel, valueRulerView);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, in
    // package:id/name form, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
