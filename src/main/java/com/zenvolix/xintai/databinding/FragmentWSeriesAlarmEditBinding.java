/*
 * Binds the views of the fragment_w_series_alarm_edit layout, which has hour and minute wheels, a
 * text input, once and everyday radio buttons, and seven weekday check boxes. inflate builds the
 * view tree and hands its root to bind. bind resolves every child by ID, wraps the app bar in its
 * own binding, and passes everything to the constructor. The first child that cannot be found
 * stops bind with a NullPointerException that names the missing resource.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.contrarywind.view.WheelView;

/**
 * Each field is final and assigned once in the constructor, so the binding always refers to the
 * views present when bind ran.
 */
public final class FragmentWSeriesAlarmEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final AppCompatEditText contentInput;

  /**
   * everyday and once are bound as RadioButton, while the seven weekday views are separate
   * CheckBox fields that are each checked on their own.
   */
  @NonNull
  public final RadioButton everyday;

  @NonNull
  public final CheckBox friday;

  /**
   * hourPicker and minutePicker are WheelView instances from the com.contrarywind library rather
   * than platform pickers.
   */
  @NonNull
  public final WheelView hourPicker;

  @NonNull
  public final WheelView minutePicker;

  @NonNull
  public final CheckBox monday;

  @NonNull
  public final RadioButton once;

  @NonNull
  public final TextView repeatTitle;

  @NonNull
  public final CheckBox saturday;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final CheckBox sunday;

  @NonNull
  public final CheckBox thursday;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final CheckBox tuesday;

  @NonNull
  public final CheckBox wednesday;

  /**
   * After rootView, the parameters follow the alphabetical order of the field names rather than
   * weekday order. friday therefore comes before monday and wednesday is last, so callers must
   * match positions with care.
   */
  public FragmentWSeriesAlarmEditBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull LinearLayout checkBoxLayout,
      @NonNull AppCompatEditText contentInput, @NonNull RadioButton everyday,
      @NonNull CheckBox friday, @NonNull WheelView hourPicker, @NonNull WheelView minutePicker,
      @NonNull CheckBox monday, @NonNull RadioButton once, @NonNull TextView repeatTitle,
      @NonNull CheckBox saturday, @NonNull TextView saveSetting, @NonNull CheckBox sunday,
      @NonNull CheckBox thursday, @NonNull LinearLayout timeLayout, @NonNull CheckBox tuesday,
      @NonNull CheckBox wednesday) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.checkBoxLayout = checkBoxLayout;
    this.contentInput = contentInput;
    this.everyday = everyday;
    this.friday = friday;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.monday = monday;
    this.once = once;
    this.repeatTitle = repeatTitle;
    this.saturday = saturday;
    this.saveSetting = saveSetting;
    this.sunday = sunday;
    this.thursday = thursday;
    this.timeLayout = timeLayout;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWSeriesAlarmEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWSeriesAlarmEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false in the inflater call so that it returns the layout root itself,
    // which bind needs as its search root.
    View root = inflater.inflate(R.layout.fragment_w_series_alarm_edit, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since the root is added to it by hand.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWSeriesAlarmEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // id records the resource being looked up at each step, so a break reports exactly the first
    // missing view. Views after it are never looked up.
    missingId: {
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

      // The text input is found under R.id.content and stored in contentInput as an
      // AppCompatEditText.
      id = R.id.content;
      AppCompatEditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.everyday;
      RadioButton everyday = ViewBindings.findChildViewById(rootView, id);
      if (everyday == null) {
        break missingId;
      }

      // Weekday boxes are found under short IDs such as R.id.fri and R.id.mon, and a missing box
      // is reported by that short resource name.
      id = R.id.fri;
      CheckBox friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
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
      CheckBox monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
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
      CheckBox saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.sun;
      CheckBox sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.thu;
      CheckBox thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.tue;
      CheckBox tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wed;
      CheckBox wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast requires the root passed to bind to be
      // a LinearLayout.
      return new FragmentWSeriesAlarmEditBinding((LinearLayout) rootView, binding_appBar,
          checkBoxLayout, contentInput, everyday, friday, hourPicker, minutePicker, monday, once,
          repeatTitle, saturday, saveSetting, sunday, thursday, timeLayout, tuesday, wednesday);
    }
    // Appends the full resource name of the missing view, such as one ending in id/wed, to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
