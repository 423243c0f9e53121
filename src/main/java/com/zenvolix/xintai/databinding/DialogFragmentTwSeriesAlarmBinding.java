/*
 * Binds the repeating-alarm dialog layout to typed fields. These are a LinearLayout root holding
 * hour and minute WheelViews, seven CheckBoxes (mon through sun), a remindContent EditText,
 * delete, saveSetting and repeatTitle TextViews, and the LinearLayouts timeLayout and
 * checkBoxLayout. The inflate overloads build the view tree and pass it to bind. bind resolves all
 * fifteen children by id and builds an instance only after every one is found. Fields are final
 * and set once in the constructor, so a returned binding never holds a null view.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.contrarywind.view.WheelView;

public final class DialogFragmentTwSeriesAlarmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final TextView delete;

  /**
   * Each CheckBox from mon to sun is its own field. The binding keeps no list or ordering of them,
   * so code that needs them as a group must assemble it.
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
  public final EditText remindContent;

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
   * The parameters follow the alphabetical order of the view ids, so positional calls must match
   * this list exactly. All fifteen views are stored without null checks.
   */
  public DialogFragmentTwSeriesAlarmBinding(@NonNull LinearLayout rootView,
                                             @NonNull LinearLayout checkBoxLayout,
                                             @NonNull TextView delete, @NonNull CheckBox fri,
                                             @NonNull WheelView hourPicker,
                                             @NonNull WheelView minutePicker,
                                             @NonNull CheckBox mon,
                                             @NonNull EditText remindContent,
                                             @NonNull TextView repeatTitle, @NonNull CheckBox sat,
                                             @NonNull TextView saveSetting, @NonNull CheckBox sun,
                                             @NonNull CheckBox thu,
                                             @NonNull LinearLayout timeLayout,
                                             @NonNull CheckBox tue, @NonNull CheckBox wed) {
    this.rootView = rootView;
    this.checkBoxLayout = checkBoxLayout;
    this.delete = delete;
    this.fri = fri;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.mon = mon;
    this.remindContent = remindContent;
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
  public static DialogFragmentTwSeriesAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and layout params on the root element are not
    // applied. The caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTwSeriesAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only shapes layout params. When attachToParent is
    // true, addView is called on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_tw_series_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTwSeriesAlarmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same alphabetical order as the constructor, and each sets id first, so a
    // break reports the earliest absent view. For example, if checkBoxLayout through hourPicker
    // exist but minutePicker does not, the message names R.id.minutePicker.
    missingId: {
      id = R.id.checkBoxLayout;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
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

      id = R.id.remindContent;
      EditText remindContent = ViewBindings.findChildViewById(rootView, id);
      if (remindContent == null) {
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

      // Reached only when all fifteen lookups succeeded. The cast requires the root to be a
      // LinearLayout, or it throws ClassCastException.
      return new DialogFragmentTwSeriesAlarmBinding((LinearLayout) rootView, checkBoxLayout, delete,
          fri, hourPicker, minutePicker, mon, remindContent, repeatTitle, sat, saveSetting, sun,
          thu, timeLayout, tue, wed);
    }
    // getResourceName maps the failing id to its resource name, so the NullPointerException says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
