/*
 * Wraps the long-sitting reminder layout as typed final fields: a LinearLayout root with a
 * collapsing app bar, a reminder switch, start and end time rows, an interval RulerView inside a
 * holder with a minute label, and a save button. inflate inflates the layout and passes it to
 * bind, and bind can also be called on an existing view. bind looks up each child by id and builds
 * the object only when all are found, and otherwise throws naming the first missing id. getRoot
 * hands back the root view.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentYakSeriesLongSeatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the binding of the included collapsing app bar rather than the raw view, so its inner
   * views are reached through it.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final RulerView intervalRulerView;

  @NonNull
  public final TextView minute;

  @NonNull
  public final LinearLayout remindIntervalLayout;

  @NonNull
  public final SwitchMaterial remindSwitch;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final TextView startTime;

  /**
   * Assigns the references without checks; bind is what ensures none of them is null.
   */
  public FragmentYakSeriesLongSeatBinding(@NonNull LinearLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull LinearLayout endLayout,
      @NonNull TextView endTime, @NonNull RulerView intervalRulerView, @NonNull TextView minute,
      @NonNull LinearLayout remindIntervalLayout, @NonNull SwitchMaterial remindSwitch,
      @NonNull FrameLayout rulerLayout, @NonNull TextView saveSetting,
      @NonNull LinearLayout startLayout, @NonNull TextView startTime) {
    this.rootView = rootView;
    this.collapseAppBar = collapseAppBar;
    this.endLayout = endLayout;
    this.endTime = endTime;
    this.intervalRulerView = intervalRulerView;
    this.minute = minute;
    this.remindIntervalLayout = remindIntervalLayout;
    this.remindSwitch = remindSwitch;
    this.rulerLayout = rulerLayout;
    this.saveSetting = saveSetting;
    this.startLayout = startLayout;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYakSeriesLongSeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYakSeriesLongSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, because attach true would make inflate return the
    // parent instead of the new root that bind needs.
    View root = inflater.inflate(R.layout.fragment_yak_series_long_seat, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYakSeriesLongSeatBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Every lookup stores its id before searching, and a null result breaks out of this block to
    // the throw below with id naming that view. Lookups follow the order shown, so if both endTime
    // and minute are missing, only endTime is named.
    missingId: {
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // The app bar view is wrapped by ViewCollapseAppBarBinding.bind, and that wrapper is what
      // gets stored.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.endLayout;
      LinearLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.intervalRulerView;
      RulerView intervalRulerView = ViewBindings.findChildViewById(rootView, id);
      if (intervalRulerView == null) {
        break missingId;
      }

      id = R.id.minute;
      TextView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.remindIntervalLayout;
      LinearLayout remindIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindIntervalLayout == null) {
        break missingId;
      }

      id = R.id.remindSwitch;
      SwitchMaterial remindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (remindSwitch == null) {
        break missingId;
      }

      id = R.id.rulerLayout;
      FrameLayout rulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.startLayout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed.
      return new FragmentYakSeriesLongSeatBinding((LinearLayout) rootView,
          binding_collapseAppBar, endLayout, endTime, intervalRulerView, minute,
          remindIntervalLayout, remindSwitch, rulerLayout, saveSetting, startLayout, startTime);
    }
    // Only a break reaches here; getResourceName turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
