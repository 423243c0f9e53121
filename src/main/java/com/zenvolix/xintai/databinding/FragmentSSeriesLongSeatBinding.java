/*
 * Maps the views of the fragment_s_series_long_seat layout onto typed final fields, so callers
 * reach each widget without doing their own lookups. Callers normally use inflate, which inflates
 * the layout and passes its root to bind; bind also works on a root inflated elsewhere. bind finds
 * each required view beneath the root in a fixed order and wraps the included app bar in its own
 * binding. It builds the instance only when every lookup succeeds; the first failed lookup stops
 * the search and throws an exception naming that view's ID.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSSeriesLongSeatBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind casts the root to CoordinatorLayout, so a layout with a
   * different root type fails with a ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Holds a nested binding for the included app bar rather than a plain view, so that bar's inner
   * views are reached through this object.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final SwitchMaterial functionToggle;

  @NonNull
  public final RulerView intervalRulerView;

  @NonNull
  public final TextView minute;

  @NonNull
  public final LinearLayout noonEndLayout;

  @NonNull
  public final TextView noonEndTime;

  @NonNull
  public final LinearLayout noonStartLayout;

  @NonNull
  public final TextView noonStartTime;

  @NonNull
  public final LinearLayout noonTimeLayout;

  @NonNull
  public final SwitchMaterial noonTimeToggle;

  @NonNull
  public final LinearLayout remindIntervalLayout;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final TextView startTime;

  /**
   * Stores the references exactly as given, without checks; only bind ensures that none is null,
   * so a direct caller must supply every view itself.
   */
  public FragmentSSeriesLongSeatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull LinearLayout endLayout,
      @NonNull TextView endTime, @NonNull SwitchMaterial functionToggle,
      @NonNull RulerView intervalRulerView, @NonNull TextView minute,
      @NonNull LinearLayout noonEndLayout, @NonNull TextView noonEndTime,
      @NonNull LinearLayout noonStartLayout, @NonNull TextView noonStartTime,
      @NonNull LinearLayout noonTimeLayout, @NonNull SwitchMaterial noonTimeToggle,
      @NonNull LinearLayout remindIntervalLayout, @NonNull FrameLayout rulerLayout,
      @NonNull TextView saveSetting, @NonNull LinearLayout startLayout,
      @NonNull TextView startTime) {
    this.rootView = rootView;
    this.collapseAppBar = collapseAppBar;
    this.endLayout = endLayout;
    this.endTime = endTime;
    this.functionToggle = functionToggle;
    this.intervalRulerView = intervalRulerView;
    this.minute = minute;
    this.noonEndLayout = noonEndLayout;
    this.noonEndTime = noonEndTime;
    this.noonStartLayout = noonStartLayout;
    this.noonStartTime = noonStartTime;
    this.noonTimeLayout = noonTimeLayout;
    this.noonTimeToggle = noonTimeToggle;
    this.remindIntervalLayout = remindIntervalLayout;
    this.rulerLayout = rulerLayout;
    this.saveSetting = saveSetting;
    this.startLayout = startLayout;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not resolved against any container and the
   * returned hierarchy is detached.
   */
  @NonNull
  public static FragmentSSeriesLongSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSSeriesLongSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, not the parent;
    // the parent still lets the root's layout parameters be built for that container before the
    // manual attach below.
    View root = inflater.inflate(R.layout.fragment_s_series_long_seat, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSSeriesLongSeatBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each step sets id, looks it up, and breaks out on null. For example, if endLayout is found
    // but endTime is not, the block exits with id equal to R.id.endTime, and the later lookups
    // never run.
    missingId: {
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // An exception thrown by the nested bind call propagates as it is and is not converted into
      // this method's missing-ID message.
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

      id = R.id.functionToggle;
      SwitchMaterial functionToggle = ViewBindings.findChildViewById(rootView, id);
      if (functionToggle == null) {
        break missingId;
      }

      id = R.id.intervalRulerView;
      // The lookup casts to the declared local type, so an ID placed on a view of another class
      // fails here with a ClassCastException.
      RulerView intervalRulerView = ViewBindings.findChildViewById(rootView, id);
      if (intervalRulerView == null) {
        break missingId;
      }

      id = R.id.minute;
      TextView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.noonEndLayout;
      LinearLayout noonEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (noonEndLayout == null) {
        break missingId;
      }

      id = R.id.noonEndTime;
      TextView noonEndTime = ViewBindings.findChildViewById(rootView, id);
      if (noonEndTime == null) {
        break missingId;
      }

      id = R.id.noonStartLayout;
      LinearLayout noonStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (noonStartLayout == null) {
        break missingId;
      }

      id = R.id.noonStartTime;
      TextView noonStartTime = ViewBindings.findChildViewById(rootView, id);
      if (noonStartTime == null) {
        break missingId;
      }

      id = R.id.noonTimeLayout;
      LinearLayout noonTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noonTimeLayout == null) {
        break missingId;
      }

      id = R.id.noonTimeToggle;
      SwitchMaterial noonTimeToggle = ViewBindings.findChildViewById(rootView, id);
      if (noonTimeToggle == null) {
        break missingId;
      }

      id = R.id.remindIntervalLayout;
      LinearLayout remindIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindIntervalLayout == null) {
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

      // Reached only when every lookup above returned a view, so no constructor argument is null.
      return new FragmentSSeriesLongSeatBinding((CoordinatorLayout) rootView, binding_collapseAppBar,
          endLayout, endTime, functionToggle, intervalRulerView, minute, noonEndLayout,
          noonEndTime, noonStartLayout, noonStartTime, noonTimeLayout, noonTimeToggle,
          remindIntervalLayout, rulerLayout, saveSetting, startLayout, startTime);
    }
    // getResourceName turns the numeric ID into a readable package:id/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
