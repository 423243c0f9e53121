/*
 * Holds typed references to the power timer screen's views: an app bar, a set of titles and times,
 * a save action and a SwitchMaterial toggle. inflate builds the tree from
 * R.layout.fragment_f_series_power_timer and passes its root to bind. bind checks the app bar and
 * eight TextView or switch children in a fixed order and stops at the first missing one with a
 * NullPointerException. It never looks up timerLayout as a child; that field is the root view
 * again, so rootView and timerLayout end up pointing at the same object.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentFSeriesPowerTimerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final TextView shutDownTime;

  @NonNull
  public final TextView shutDownTitle;

  @NonNull
  public final TextView startUpTime;

  @NonNull
  public final TextView startUpTitle;

  /**
   * A Material Components switch; this class only stores it and attaches no listener.
   */
  @NonNull
  public final SwitchMaterial timingPowerToggle;

  @NonNull
  public final TextView toggleTitle;

  /**
   * After bind, this is the same object as rootView, so changes made through either field affect
   * the whole screen.
   */
  @NonNull
  public final LinearLayout timerLayout;

  public FragmentFSeriesPowerTimerBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView hint, @NonNull TextView saveSetting,
      @NonNull TextView shutDownTime, @NonNull TextView shutDownTitle,
      @NonNull TextView startUpTime, @NonNull TextView startUpTitle,
      @NonNull SwitchMaterial timingPowerToggle, @NonNull TextView toggleTitle,
      @NonNull LinearLayout timerLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.hint = hint;
    this.saveSetting = saveSetting;
    this.shutDownTime = shutDownTime;
    this.shutDownTitle = shutDownTitle;
    this.startUpTime = startUpTime;
    this.startUpTitle = startUpTitle;
    this.timingPowerToggle = timingPowerToggle;
    this.toggleTitle = toggleTitle;
    this.timerLayout = timerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFSeriesPowerTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesPowerTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_f_series_power_timer, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesPowerTimerBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was looked up last.
    int id;
    // Any null lookup jumps past the return to the error path, with id naming the child that
    // failed.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The found app bar view is wrapped in its own binding before the other lookups continue.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.shutDownTime;
      TextView shutDownTime = ViewBindings.findChildViewById(rootView, id);
      if (shutDownTime == null) {
        break missingId;
      }

      id = R.id.shutDownTitle;
      TextView shutDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (shutDownTitle == null) {
        break missingId;
      }

      id = R.id.startUpTime;
      TextView startUpTime = ViewBindings.findChildViewById(rootView, id);
      if (startUpTime == null) {
        break missingId;
      }

      id = R.id.startUpTitle;
      TextView startUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (startUpTitle == null) {
        break missingId;
      }

      id = R.id.timingPowerToggle;
      SwitchMaterial timingPowerToggle = ViewBindings.findChildViewById(rootView, id);
      if (timingPowerToggle == null) {
        break missingId;
      }

      id = R.id.toggleTitle;
      TextView toggleTitle = ViewBindings.findChildViewById(rootView, id);
      if (toggleTitle == null) {
        break missingId;
      }

      // The root view itself is also bound as the timer layout.
      LinearLayout timerLayout = (LinearLayout) rootView;

      // Both rootView and timerLayout come from the same cast, so a root that is not a
      // LinearLayout throws a ClassCastException before the constructor runs.
      return new FragmentFSeriesPowerTimerBinding((LinearLayout) rootView, binding_appBar, hint,
          saveSetting, shutDownTime, shutDownTitle, startUpTime, startUpTitle, timingPowerToggle,
          toggleTitle, timerLayout);
    }
    // For example, if startUpTime is missing, id is R.id.startUpTime, and its resource name, in
    // package:id/startUpTime form, ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
