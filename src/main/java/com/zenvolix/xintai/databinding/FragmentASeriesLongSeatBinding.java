/*
 * Binds the long seat setting layout, whose root is a CoordinatorLayout. It holds a collapsing app
 * bar binding, a RulerView, seven CheckBox fields, a RadioButton, a SwitchMaterial, two start/end
 * pairs of layouts and TextViews, and several container layouts. inflate creates the view tree and
 * passes its root to bind. bind performs 24 lookups in alphabetical order of field name and passes
 * the results, plus the cast root, to the constructor. The first absent ID stops bind with a
 * NullPointerException naming it, so every field of a built binding refers to a found view.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentASeriesLongSeatBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a CoordinatorLayout, and getRoot returns that
   * type.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout checkBoxLayout;

  /**
   * Binding of the included collapsing app bar, built in bind from the view under
   * R.id.collapseAppBar.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final LinearLayout cusRepeatLayout;

  /**
   * endLayout1 and endLayout2 pair with endTime1 and endTime2, and likewise startLayout1 and
   * startLayout2 with startTime1 and startTime2. Each of the eight is a separate required lookup.
   */
  @NonNull
  public final LinearLayout endLayout1;

  @NonNull
  public final LinearLayout endLayout2;

  @NonNull
  public final TextView endTime1;

  @NonNull
  public final TextView endTime2;

  /**
   * The only RadioButton in the layout; bind requires it just like the CheckBox fields.
   */
  @NonNull
  public final RadioButton everyDay;

  /**
   * One of seven CheckBox fields, mon through sun. Each is found separately, so bind fails if any
   * single one is absent from the layout.
   */
  @NonNull
  public final CheckBox fri;

  @NonNull
  public final RulerView intervalRulerView;

  @NonNull
  public final TextView minute;

  @NonNull
  public final CheckBox mon;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final CheckBox sat;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final LinearLayout startLayout1;

  @NonNull
  public final LinearLayout startLayout2;

  @NonNull
  public final TextView startTime1;

  @NonNull
  public final TextView startTime2;

  @NonNull
  public final CheckBox sun;

  @NonNull
  public final SwitchMaterial switchToggle;

  @NonNull
  public final CheckBox thu;

  @NonNull
  public final CheckBox tue;

  @NonNull
  public final CheckBox wed;

  /**
   * Arguments after rootView follow alphabetical field order. Many share a type, such as the seven
   * CheckBox fields or endTime1 and endTime2, so swapping two of them still compiles but binds the
   * wrong views.
   */
  public FragmentASeriesLongSeatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout checkBoxLayout, @NonNull ViewCollapseAppBarBinding collapseAppBar,
      @NonNull LinearLayout cusRepeatLayout, @NonNull LinearLayout endLayout1,
      @NonNull LinearLayout endLayout2, @NonNull TextView endTime1, @NonNull TextView endTime2,
      @NonNull RadioButton everyDay, @NonNull CheckBox fri, @NonNull RulerView intervalRulerView,
      @NonNull TextView minute, @NonNull CheckBox mon, @NonNull FrameLayout rulerLayout,
      @NonNull CheckBox sat, @NonNull TextView saveSetting, @NonNull LinearLayout startLayout1,
      @NonNull LinearLayout startLayout2, @NonNull TextView startTime1,
      @NonNull TextView startTime2, @NonNull CheckBox sun, @NonNull SwitchMaterial switchToggle,
      @NonNull CheckBox thu, @NonNull CheckBox tue, @NonNull CheckBox wed) {
    this.rootView = rootView;
    this.checkBoxLayout = checkBoxLayout;
    this.collapseAppBar = collapseAppBar;
    this.cusRepeatLayout = cusRepeatLayout;
    this.endLayout1 = endLayout1;
    this.endLayout2 = endLayout2;
    this.endTime1 = endTime1;
    this.endTime2 = endTime2;
    this.everyDay = everyDay;
    this.fri = fri;
    this.intervalRulerView = intervalRulerView;
    this.minute = minute;
    this.mon = mon;
    this.rulerLayout = rulerLayout;
    this.sat = sat;
    this.saveSetting = saveSetting;
    this.startLayout1 = startLayout1;
    this.startLayout2 = startLayout2;
    this.startTime1 = startTime1;
    this.startTime2 = startTime2;
    this.sun = sun;
    this.switchToggle = switchToggle;
    this.thu = thu;
    this.tue = tue;
    this.wed = wed;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentASeriesLongSeatBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, without parent-derived layout parameters; the caller must
    // add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentASeriesLongSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent is applied by addView afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_a_series_long_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentASeriesLongSeatBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so any of the 24 breaks leaves the failing ID for the error path
    // after this block.
    missingId: {
      id = R.id.checkBoxLayout;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.collapseAppBar;
      // Found as a plain View and then wrapped by its own binding, before the remaining lookups
      // run.
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(
          collapseAppBar);

      id = R.id.cusRepeatLayout;
      LinearLayout cusRepeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (cusRepeatLayout == null) {
        break missingId;
      }

      id = R.id.endLayout1;
      LinearLayout endLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (endLayout1 == null) {
        break missingId;
      }

      id = R.id.endLayout2;
      LinearLayout endLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (endLayout2 == null) {
        break missingId;
      }

      id = R.id.endTime1;
      TextView endTime1 = ViewBindings.findChildViewById(rootView, id);
      if (endTime1 == null) {
        break missingId;
      }

      id = R.id.endTime2;
      TextView endTime2 = ViewBindings.findChildViewById(rootView, id);
      if (endTime2 == null) {
        break missingId;
      }

      id = R.id.everyDay;
      RadioButton everyDay = ViewBindings.findChildViewById(rootView, id);
      if (everyDay == null) {
        break missingId;
      }

      id = R.id.fri;
      // The day CheckBoxes are checked in alphabetical order (fri, mon, sat, sun, thu, tue, wed),
      // not in week order. If both fri and wed were absent, fri would be the one reported.
      CheckBox fri = ViewBindings.findChildViewById(rootView, id);
      if (fri == null) {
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

      id = R.id.mon;
      CheckBox mon = ViewBindings.findChildViewById(rootView, id);
      if (mon == null) {
        break missingId;
      }

      id = R.id.rulerLayout;
      FrameLayout rulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout == null) {
        break missingId;
      }

      id = R.id.sat;
      CheckBox sat = ViewBindings.findChildViewById(rootView, id);
      if (sat == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.startLayout1;
      LinearLayout startLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (startLayout1 == null) {
        break missingId;
      }

      id = R.id.startLayout2;
      LinearLayout startLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (startLayout2 == null) {
        break missingId;
      }

      id = R.id.startTime1;
      TextView startTime1 = ViewBindings.findChildViewById(rootView, id);
      if (startTime1 == null) {
        break missingId;
      }

      id = R.id.startTime2;
      TextView startTime2 = ViewBindings.findChildViewById(rootView, id);
      if (startTime2 == null) {
        break missingId;
      }

      id = R.id.sun;
      CheckBox sun = ViewBindings.findChildViewById(rootView, id);
      if (sun == null) {
        break missingId;
      }

      id = R.id.switchToggle;
      SwitchMaterial switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.thu;
      CheckBox thu = ViewBindings.findChildViewById(rootView, id);
      if (thu == null) {
        break missingId;
      }

      id = R.id.tue;
      CheckBox tue = ViewBindings.findChildViewById(rootView, id);
      if (tue == null) {
        break missingId;
      }

      id = R.id.wed;
      CheckBox wed = ViewBindings.findChildViewById(rootView, id);
      if (wed == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The cast requires the layout root to be a
      // CoordinatorLayout, or a ClassCastException is thrown.
      return new FragmentASeriesLongSeatBinding((CoordinatorLayout) rootView, checkBoxLayout,
          binding_collapseAppBar, cusRepeatLayout, endLayout1, endLayout2, endTime1, endTime2,
          everyDay, fri, intervalRulerView, minute, mon, rulerLayout, sat, saveSetting, startLayout1,
          startLayout2, startTime1, startTime2, sun, switchToggle, thu, tue, wed);
    }
    // Example: if every view up to sun is found but switchToggle is not, id equals
    // R.id.switchToggle here. The message ends with a resource name ending in "id/switchToggle",
    // and thu, tue and wed are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
