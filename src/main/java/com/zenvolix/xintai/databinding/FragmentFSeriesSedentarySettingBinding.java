/*
 * Wraps the fragment_f_series_sedentary_setting layout in one object whose final fields point at
 * its views, so callers reach each view without their own id lookups. Control runs from inflate to
 * bind: inflate builds the view tree, then bind looks up a fixed list of ids under its root. Only
 * when every id resolves does bind call the constructor, which just stores the results. The first
 * id not found stops the walk and ends in a NullPointerException naming that id. Each inflate call
 * builds a new tree, and each bind call returns a new binding.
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

/**
 * All fields are final and set once, so a binding stays tied to the one view tree it was made
 * from; inflating again gives separate views and a separate binding.
 */
public final class FragmentFSeriesSedentarySettingBinding implements ViewBinding {
  /**
   * bind casts the view it receives to CoordinatorLayout, so a layout with another root type fails
   * with a ClassCastException, but only after every id lookup has succeeded.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout checkBoxLayout;

  /**
   * A nested binding rather than a view: bind finds the included view by id and passes it to
   * ViewCollapseAppBarBinding.bind.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapsingToolbar;

  @NonNull
  public final LinearLayout cusRepeatLayout;

  @NonNull
  public final LinearLayout endLayout1;

  @NonNull
  public final LinearLayout endLayout2;

  @NonNull
  public final TextView endTime1;

  @NonNull
  public final TextView endTime2;

  /**
   * everyDay is a RadioButton while mon through sun are seven CheckBox fields; the lookups in bind
   * cast without a check, so changing a widget's class in the layout without changing its type
   * here fails with a ClassCastException.
   */
  @NonNull
  public final RadioButton everyDay;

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
  public final CheckBox thu;

  @NonNull
  public final CheckBox tue;

  @NonNull
  public final CheckBox wed;

  public FragmentFSeriesSedentarySettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout checkBoxLayout, @NonNull ViewCollapseAppBarBinding collapsingToolbar,
      @NonNull LinearLayout cusRepeatLayout, @NonNull LinearLayout endLayout1,
      @NonNull LinearLayout endLayout2, @NonNull TextView endTime1, @NonNull TextView endTime2,
      @NonNull RadioButton everyDay, @NonNull CheckBox fri, @NonNull RulerView intervalRulerView,
      @NonNull TextView minute, @NonNull CheckBox mon, @NonNull FrameLayout rulerLayout,
      @NonNull CheckBox sat, @NonNull TextView saveSetting, @NonNull LinearLayout startLayout1,
      @NonNull LinearLayout startLayout2, @NonNull TextView startTime1,
      @NonNull TextView startTime2, @NonNull CheckBox sun, @NonNull CheckBox thu,
      @NonNull CheckBox tue, @NonNull CheckBox wed) {
    this.rootView = rootView;
    this.checkBoxLayout = checkBoxLayout;
    this.collapsingToolbar = collapsingToolbar;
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
    this.thu = thu;
    this.tue = tue;
    this.wed = wed;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the tree is built detached and without
   * parent layout params.
   */
  @NonNull
  public static FragmentFSeriesSedentarySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesSedentarySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; with true it would
    // return parent, and bind would search the wrong view. parent still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_f_series_sedentary_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the fixed order below, so when several views are missing only the first in
   * that order is reported; with both fri and wed absent, the error names fri.
   */
  @NonNull
  public static FragmentFSeriesSedentarySettingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block to the error code after it; otherwise
    // the block can only exit through its return.
    missingId: {
      id = R.id.checkBoxLayout;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      View collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }
      ViewCollapseAppBarBinding binding_collapsingToolbar = ViewCollapseAppBarBinding.bind(collapsingToolbar);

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

      return new FragmentFSeriesSedentarySettingBinding((CoordinatorLayout) rootView, checkBoxLayout,
          binding_collapsingToolbar, cusRepeatLayout, endLayout1, endLayout2, endTime1, endTime2,
          everyDay, fri, intervalRulerView, minute, mon, rulerLayout, sat, saveSetting,
          startLayout1, startLayout2, startTime1, startTime2, sun, thu, tue, wed);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing endTime2
    // yields a message ending in id/endTime2 instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
