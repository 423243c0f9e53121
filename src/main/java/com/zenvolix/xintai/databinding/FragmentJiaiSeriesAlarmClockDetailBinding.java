/*
 * Holds typed references to the views of the alarm clock detail layout: a TextView label, a nested
 * app bar binding, two WheelView pickers, two RadioButtons, seven day CheckBoxes, three container
 * LinearLayouts, a repeat title and a save TextView. Callers either inflate the layout through
 * inflate, which passes the new root to bind, or call bind on a root that is already inflated.
 * bind looks up each of the eighteen views by id below the root and builds an instance only when
 * all are found. Otherwise it throws an exception naming the first missing id. Lookups run in
 * alphabetical order of id name, so if both mon and wed are absent the message names mon.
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

public final class FragmentJiaiSeriesAlarmClockDetailBinding implements ViewBinding {
  /**
   * The inflated root itself. bind casts the root to LinearLayout, so a layout whose top view is
   * another type fails with a ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alarmClockType;

  /**
   * This is not a view but the nested binding built from the included app bar view, so that bar's
   * own children are reached through appBar's fields rather than through this class.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final LinearLayout checkBoxLayout;

  /**
   * everyday and once are the only RadioButtons bound here, and this class never reads or sets
   * their checked state.
   */
  @NonNull
  public final RadioButton everyday;

  @NonNull
  public final CheckBox fri;

  /**
   * hourPicker and minutePicker are WheelView widgets that this class only holds; it installs no
   * adapter or range on them, so the caller does that before use.
   */
  @NonNull
  public final WheelView hourPicker;

  @NonNull
  public final WheelView minutePicker;

  /**
   * mon through sun are seven separate CheckBoxes rather than a group, so a caller collecting the
   * checked days reads each one in turn.
   */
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
  public final LinearLayout typeLayout;

  @NonNull
  public final CheckBox wed;

  /**
   * Stores each argument unchanged. bind is the usual caller and only reaches this after every
   * lookup has returned a non-null view.
   */
  public FragmentJiaiSeriesAlarmClockDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmClockType, @NonNull ViewAppBarBinding appBar,
      @NonNull LinearLayout checkBoxLayout, @NonNull RadioButton everyday, @NonNull CheckBox fri,
      @NonNull WheelView hourPicker, @NonNull WheelView minutePicker, @NonNull CheckBox mon,
      @NonNull RadioButton once, @NonNull TextView repeatTitle, @NonNull CheckBox sat,
      @NonNull TextView saveSetting, @NonNull CheckBox sun, @NonNull CheckBox thu,
      @NonNull LinearLayout timeLayout, @NonNull CheckBox tue, @NonNull LinearLayout typeLayout,
      @NonNull CheckBox wed) {
    this.rootView = rootView;
    this.alarmClockType = alarmClockType;
    this.appBar = appBar;
    this.checkBoxLayout = checkBoxLayout;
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
    this.typeLayout = typeLayout;
    this.wed = wed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout passed in as rootView, which is the view to hand to the host
    // screen.
    return rootView;
  }

  @NonNull
  public static FragmentJiaiSeriesAlarmClockDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach path calls a method
   * on it.
   */
  @NonNull
  public static FragmentJiaiSeriesAlarmClockDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than parent, which is what bind needs. When a parent is given, it still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_jiai_series_alarm_clock_detail, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the binding pointed at the layout root whether or not it
      // is attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJiaiSeriesAlarmClockDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the id that
    // failed, which skips the return.
    missingId: {
      id = R.id.alarmClockType;
      TextView alarmClockType = ViewBindings.findChildViewById(rootView, id);
      if (alarmClockType == null) {
        break missingId;
      }

      id = R.id.appBar;
      // The app bar is fetched as a plain View and then wrapped, because its inner views belong to
      // the nested binding.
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

      id = R.id.typeLayout;
      LinearLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.wed;
      CheckBox wed = ViewBindings.findChildViewById(rootView, id);
      if (wed == null) {
        break missingId;
      }

      // The cast of the root happens only after all lookups succeed, so a missing view is reported
      // before a wrong root type would be.
      return new FragmentJiaiSeriesAlarmClockDetailBinding((LinearLayout) rootView, alarmClockType,
          binding_appBar, checkBoxLayout, everyday, fri, hourPicker, minutePicker, mon, once,
          repeatTitle, sat, saveSetting, sun, thu, timeLayout, tue, typeLayout, wed);
    }
    // Turns the numeric id left by the failed lookup into its package-qualified resource name, so
    // the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, and the exception propagates out of bind and, through it, out
    // of inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
