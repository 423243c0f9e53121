/*
 * Gives typed, final references to the views of the fragment_alarm_detail layout so callers avoid
 * repeated id lookups. Both inflate overloads inflate that layout and end in bind, while code that
 * already holds an inflated root can call bind directly. bind resolves every required id beneath
 * the root, wraps the appBar view in its own ViewAppBarBinding, and either builds the binding or
 * throws naming the first id it could not find. getRoot then returns the root, which must be a
 * LinearLayout.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.contrarywind.view.WheelView;

public final class FragmentAlarmDetailBinding implements ViewBinding {
  /**
   * Same object bind received; the cast in bind requires it to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the binding that ViewAppBarBinding.bind made from the view with id appBar, not that view
   * itself.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final LinearLayout cusRepeatLayout;

  @NonNull
  public final RadioButton everyday;

  /**
   * This and the other six CheckBox fields each hold the view found under the id of the same name.
   */
  @NonNull
  public final CheckBox fri;

  @NonNull
  public final WheelView hourPicker;

  @NonNull
  public final WheelView minutePicker;

  @NonNull
  public final CheckBox mon;

  @NonNull
  public final RadioButton once;

  @NonNull
  public final TextView repeatTitle;

  @NonNull
  public final CheckBox sat;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final CheckBox sun;

  @NonNull
  public final CheckBox thu;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final CheckBox tue;

  @NonNull
  public final CheckBox wed;

  public FragmentAlarmDetailBinding(@NonNull LinearLayout rootView, @NonNull ViewAppBarBinding appBar,
      @NonNull LinearLayout checkBoxLayout, @NonNull LinearLayout cusRepeatLayout,
      @NonNull RadioButton everyday, @NonNull CheckBox fri, @NonNull WheelView hourPicker,
      @NonNull WheelView minutePicker, @NonNull CheckBox mon, @NonNull RadioButton once,
      @NonNull TextView repeatTitle, @NonNull CheckBox sat, @NonNull TextView saveSetting,
      @NonNull CheckBox sun, @NonNull CheckBox thu, @NonNull LinearLayout timeLayout,
      @NonNull CheckBox tue, @NonNull CheckBox wed) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.checkBoxLayout = checkBoxLayout;
    this.cusRepeatLayout = cusRepeatLayout;
    this.everyday = everyday;
    this.fri = fri;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.mon = mon;
    this.once = once;
    this.repeatTitle = repeatTitle;
    this.sat = sat;
    this.saveSetting = saveSetting;
    this.sun = sun;
    this.thu = thu;
    this.timeLayout = timeLayout;
    this.tue = tue;
    this.wed = wed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent leaves the root unattached and without parent-derived layout params.
   */
  @NonNull
  public static FragmentAlarmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach: with true it would return the parent rather than
    // the new root, so parent only shapes the root's layout params and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_alarm_detail, parent, false);
    // With attachToParent true, parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      // Ids are checked in alphabetical order and only the first absent one is reported: if
      // everyday and once are both missing, the break at everyday leaves id as R.id.everyday and
      // once is never looked up.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.checkBoxLayout;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.cusRepeatLayout;
      LinearLayout cusRepeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (cusRepeatLayout == null) {
        break missingId;
      }

      id = R.id.everyday;
      RadioButton everyday = ViewBindings.findChildViewById(rootView, id);
      if (everyday == null) {
        break missingId;
      }

      id = R.id.fri;
      CheckBox fri = ViewBindings.findChildViewById(rootView, id);
      if (fri == null) {
        break missingId;
      }

      id = R.id.hourPicker;
      WheelView hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      WheelView minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.mon;
      CheckBox mon = ViewBindings.findChildViewById(rootView, id);
      if (mon == null) {
        break missingId;
      }

      id = R.id.once;
      RadioButton once = ViewBindings.findChildViewById(rootView, id);
      if (once == null) {
        break missingId;
      }

      id = R.id.repeatTitle;
      TextView repeatTitle = ViewBindings.findChildViewById(rootView, id);
      if (repeatTitle == null) {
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

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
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

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentAlarmDetailBinding((LinearLayout) rootView, binding_appBar,
          checkBoxLayout, cusRepeatLayout, everyday, fri, hourPicker, minutePicker, mon, once,
          repeatTitle, sat, saveSetting, sun, thu, timeLayout, tue, wed);
    }
    // id still holds the value set before the failed lookup, so this yields the full resource
    // name, one ending in id/everyday in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
