/*
 * Binds the alarm-setting dialog, which has two WheelView pickers for hour and minute, seven day
 * checkboxes, three text views and two inner LinearLayouts. inflate builds
 * R.layout.dialog_fragment_zx_alarm and passes the root to bind. bind looks up all fourteen
 * children by id in declaration order and stores them with the root in final fields. The first id
 * it cannot resolve ends binding with a NullPointerException naming that resource. A root that is
 * not a LinearLayout fails the cast in bind. The class reads no values from the pickers or
 * checkboxes; callers do that through the fields.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.contrarywind.view.WheelView;

public final class DialogFragmentZxAlarmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * checkBoxLayout and timeLayout are inner LinearLayouts found by id. They are distinct from
   * rootView, which is the top element of the layout.
   */
  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final TextView delete;

  /**
   * The seven day checkboxes are declared in name order, not weekday order, so fri comes before
   * mon. Code that walks the days should use the named fields rather than rely on declaration
   * position.
   */
  @NonNull
  public final CheckBox fri;

  /**
   * hourPicker and minutePicker are WheelView instances from the com.contrarywind.view library.
   * They are found by id like the other views, and their adapters and ranges are not set in this
   * class.
   */
  @NonNull
  public final WheelView hourPicker;

  @NonNull
  public final WheelView minutePicker;

  @NonNull
  public final CheckBox mon;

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

  public DialogFragmentZxAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkBoxLayout, @NonNull TextView delete, @NonNull CheckBox fri,
      @NonNull WheelView hourPicker, @NonNull WheelView minutePicker, @NonNull CheckBox mon,
      @NonNull TextView repeatTitle, @NonNull CheckBox sat, @NonNull TextView saveSetting,
      @NonNull CheckBox sun, @NonNull CheckBox thu, @NonNull LinearLayout timeLayout,
      @NonNull CheckBox tue, @NonNull CheckBox wed) {
    this.rootView = rootView;
    this.checkBoxLayout = checkBoxLayout;
    this.delete = delete;
    this.fri = fri;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.mon = mon;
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
  public static DialogFragmentZxAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentZxAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; the view is added only if
    // attachToParent is true. In that case a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_zx_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentZxAlarmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups go in field order: checkBoxLayout, delete, fri, hourPicker, minutePicker, mon,
    // repeatTitle, sat, saveSetting, sun, thu, timeLayout, tue, wed. If both hourPicker and wed
    // are missing, the break happens at hourPicker, and the later lookups never run. The message
    // therefore names hourPicker.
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

      // Each lookup searches from rootView, not from checkBoxLayout or timeLayout. Because of
      // that, a child is found wherever it sits below the root.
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

      // This point is reached only when all fourteen lookups returned non-null views. The root
      // cast still requires a LinearLayout top element.
      return new DialogFragmentZxAlarmBinding((LinearLayout) rootView, checkBoxLayout, delete, fri,
          hourPicker, minutePicker, mon, repeatTitle, sat, saveSetting, sun, thu, timeLayout, tue,
          wed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
