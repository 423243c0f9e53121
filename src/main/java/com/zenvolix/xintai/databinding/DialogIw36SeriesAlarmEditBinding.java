/*
 * Binds the alarm-editing dialog layout: hour and minute wheel pickers, once and everyday radio
 * buttons, seven weekday check boxes, the repeat and time containers, and the delete and save text
 * views. inflate builds the layout and passes its root to bind, which looks up each of the
 * seventeen children by ID in alphabetical order of ID name and stores them on a new instance. If
 * any lookup returns null, bind stops there and throws a NullPointerException naming that ID, so
 * the lookups after it are not attempted. Every field is final and set once, in the constructor.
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

public final class DialogIw36SeriesAlarmEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final LinearLayout cusRepeatLayout;

  @NonNull
  public final TextView delete;

  @NonNull
  public final RadioButton everyday;

  @NonNull
  public final CheckBox fri;

  /**
   * Wheel picker type from the imported contrarywind library; this binding only finds it, and its
   * items and selection are set by the code that uses the binding.
   */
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

  /**
   * Parameters follow the same alphabetical order that bind uses, with the root first; each view
   * is stored as given, without any check of its own.
   */
  public DialogIw36SeriesAlarmEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkBoxLayout, @NonNull LinearLayout cusRepeatLayout,
      @NonNull TextView delete, @NonNull RadioButton everyday, @NonNull CheckBox fri,
      @NonNull WheelView hourPicker, @NonNull WheelView minutePicker, @NonNull CheckBox mon,
      @NonNull RadioButton once, @NonNull TextView repeatTitle, @NonNull CheckBox sat,
      @NonNull TextView saveSetting, @NonNull CheckBox sun, @NonNull CheckBox thu,
      @NonNull LinearLayout timeLayout, @NonNull CheckBox tue, @NonNull CheckBox wed) {
    this.rootView = rootView;
    this.checkBoxLayout = checkBoxLayout;
    this.cusRepeatLayout = cusRepeatLayout;
    this.delete = delete;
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

  @NonNull
  public static DialogIw36SeriesAlarmEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIw36SeriesAlarmEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but forcing attach to false lets the inflater size the root against the parent
    // without adding it; the add happens below only on request, and then parent must not be null
    // or addView throws.
    View root = inflater.inflate(R.layout.dialog_iw36_series_alarm_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIw36SeriesAlarmEditBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Every lookup sets id before searching, so when a break leaves this block the code after it
    // knows which view failed.
    missingId: {
      // Example: if the layout lacked mon, the checks from checkBoxLayout through minutePicker
      // would pass, the block would break at mon, and the exception message would carry the
      // resource name for R.id.mon.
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

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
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

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here even when all children were found.
      return new DialogIw36SeriesAlarmEditBinding((LinearLayout) rootView, checkBoxLayout,
          cusRepeatLayout, delete, everyday, fri, hourPicker, minutePicker, mon, once, repeatTitle,
          sat, saveSetting, sun, thu, timeLayout, tue, wed);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name, so the
    // message names the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
