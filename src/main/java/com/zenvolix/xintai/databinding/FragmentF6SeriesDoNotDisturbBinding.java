/*
 * Collects typed references to the F6 series do-not-disturb screen. It covers the plain app bar,
 * the on/off switch, the begin and end time text views with their frame layouts, a checkbox
 * container, one checkbox per weekday and the save text view. bind looks up all fifteen child IDs
 * in alphabetical order, not weekday order, and throws on the first one missing. It calls the
 * constructor only when every lookup succeeds. The inflate methods reach the same bind after
 * inflating the layout, so every instance has all fields set.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentF6SeriesDoNotDisturbBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Unlike the other screens, which use the collapsing bar, this field holds the plain app bar
   * binding, built from the included view.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView beginTime;

  @NonNull
  public final FrameLayout beginTimeLayout;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final FrameLayout endTimeLayout;

  /**
   * The seven day checkboxes are separate fields, declared in alphabetical order (fri, mon, sat,
   * sun, thu, tue, wed). Code that walks them in weekday order has to list them explicitly.
   */
  @NonNull
  public final CheckBox fri;

  @NonNull
  public final CheckBox mon;

  @NonNull
  public final CheckBox sat;

  @NonNull
  public final TextView saveSetting;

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
   * Parameters follow alphabetical order, and several neighbouring ones share the CheckBox type.
   * Swapping two day arguments compiles without error and silently binds the wrong box to a field.
   */
  public FragmentF6SeriesDoNotDisturbBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView beginTime,
      @NonNull FrameLayout beginTimeLayout, @NonNull LinearLayout checkBoxLayout,
      @NonNull TextView endTime, @NonNull FrameLayout endTimeLayout, @NonNull CheckBox fri,
      @NonNull CheckBox mon, @NonNull CheckBox sat, @NonNull TextView saveSetting,
      @NonNull CheckBox sun, @NonNull SwitchMaterial switchToggle, @NonNull CheckBox thu,
      @NonNull CheckBox tue, @NonNull CheckBox wed) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.beginTime = beginTime;
    this.beginTimeLayout = beginTimeLayout;
    this.checkBoxLayout = checkBoxLayout;
    this.endTime = endTime;
    this.endTimeLayout = endTimeLayout;
    this.fri = fri;
    this.mon = mon;
    this.sat = sat;
    this.saveSetting = saveSetting;
    this.sun = sun;
    this.switchToggle = switchToggle;
    this.thu = thu;
    this.tue = tue;
    this.wed = wed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentF6SeriesDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentF6SeriesDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the LinearLayout root. When attachToParent is
    // true, the root is added below with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_f6_series_do_not_disturb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentF6SeriesDoNotDisturbBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, so any break carries the missing ID to the error
    // path after the block.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar binding is created as soon as its view is found, before the time and day views
      // are looked up.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.beginTime;
      TextView beginTime = ViewBindings.findChildViewById(rootView, id);
      if (beginTime == null) {
        break missingId;
      }

      id = R.id.beginTimeLayout;
      FrameLayout beginTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (beginTimeLayout == null) {
        break missingId;
      }

      id = R.id.checkBoxLayout;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.endTimeLayout;
      FrameLayout endTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLayout == null) {
        break missingId;
      }

      // The days are checked in alphabetical order. If both mon and wed are missing, the error
      // names mon, because its lookup runs before wed's.
      id = R.id.fri;
      CheckBox fri = ViewBindings.findChildViewById(rootView, id);
      if (fri == null) {
        break missingId;
      }

      id = R.id.mon;
      CheckBox mon = ViewBindings.findChildViewById(rootView, id);
      if (mon == null) {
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

      // Requires the root passed to bind to be a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new FragmentF6SeriesDoNotDisturbBinding((LinearLayout) rootView, binding_appBar,
          beginTime, beginTimeLayout, checkBoxLayout, endTime, endTimeLayout, fri, mon, sat,
          saveSetting, sun, switchToggle, thu, tue, wed);
    }
    // Resolves the remaining id to its full resource name. If, for example, only switchToggle were
    // absent, all lookups before it would pass, and the message would end with id/switchToggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
