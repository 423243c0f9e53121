/*
 * Holds typed references to every view of the memo detail screen, so callers can reach each child
 * without looking it up again. Either inflate overload builds the view tree from
 * R.layout.fragment_f_series_memo_detail and passes its root to bind. bind finds each required
 * child by ID, wraps the app bar child in its own ViewAppBarBinding, and hands all of them to the
 * constructor. The object stores only those final references and keeps no other state. A missing
 * child ends binding with a NullPointerException that names that child, so a partly filled binding
 * is never returned.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.contrarywind.view.WheelView;

public final class FragmentFSeriesMemoDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Stored as a nested binding rather than a View, so the bar's own children are reached through
   * this object.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final LinearLayout cusRemindLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final FrameLayout dateLayout;

  /**
   * One of seven CheckBox fields (fri, mon, sat, sun, thu, tue, wed); each is looked up directly
   * from the root, not through checkBoxLayout.
   */
  @NonNull
  public final CheckBox fri;

  /**
   * Both WheelView fields are only stored here; no adapter, range or listener is set on them in
   * this class.
   */
  @NonNull
  public final WheelView hourPicker;

  @NonNull
  public final AppCompatEditText memoContent;

  @NonNull
  public final WheelView minutePicker;

  @NonNull
  public final CheckBox mon;

  @NonNull
  public final FrameLayout repeatSetting;

  @NonNull
  public final TextView repeatStyle;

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
  public final TextView timeTip;

  @NonNull
  public final CheckBox tue;

  @NonNull
  public final CheckBox wed;

  /**
   * Stores the references exactly as given, without checks; only bind guarantees that none of them
   * is null.
   */
  public FragmentFSeriesMemoDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull LinearLayout checkBoxLayout,
      @NonNull LinearLayout cusRemindLayout, @NonNull TextView date,
      @NonNull FrameLayout dateLayout, @NonNull CheckBox fri, @NonNull WheelView hourPicker,
      @NonNull AppCompatEditText memoContent, @NonNull WheelView minutePicker, @NonNull CheckBox mon,
      @NonNull FrameLayout repeatSetting, @NonNull TextView repeatStyle, @NonNull CheckBox sat,
      @NonNull TextView saveSetting, @NonNull CheckBox sun, @NonNull CheckBox thu,
      @NonNull LinearLayout timeLayout, @NonNull TextView timeTip, @NonNull CheckBox tue,
      @NonNull CheckBox wed) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.checkBoxLayout = checkBoxLayout;
    this.cusRemindLayout = cusRemindLayout;
    this.date = date;
    this.dateLayout = dateLayout;
    this.fri = fri;
    this.hourPicker = hourPicker;
    this.memoContent = memoContent;
    this.minutePicker = minutePicker;
    this.mon = mon;
    this.repeatSetting = repeatSetting;
    this.repeatStyle = repeatStyle;
    this.sat = sat;
    this.saveSetting = saveSetting;
    this.sun = sun;
    this.thu = thu;
    this.timeLayout = timeLayout;
    this.timeTip = timeTip;
    this.tue = tue;
    this.wed = wed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was given to the constructor, so it is the top of the
    // inflated tree.
    return rootView;
  }

  @NonNull
  public static FragmentFSeriesMemoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent; the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesMemoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, so the parent only supplies layout params and inflate
    // returns the layout's own root; passing true would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.fragment_f_series_memo_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first child that is not found, so only that one
   * child is reported.
   */
  @NonNull
  public static FragmentFSeriesMemoDetailBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was looked up last.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is bound through its own binding before the remaining lookups run.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.checkBoxLayout;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.cusRemindLayout;
      LinearLayout cusRemindLayout = ViewBindings.findChildViewById(rootView, id);
      if (cusRemindLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      FrameLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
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

      id = R.id.memoContent;
      AppCompatEditText memoContent = ViewBindings.findChildViewById(rootView, id);
      if (memoContent == null) {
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

      id = R.id.repeatSetting;
      FrameLayout repeatSetting = ViewBindings.findChildViewById(rootView, id);
      if (repeatSetting == null) {
        break missingId;
      }

      id = R.id.repeatStyle;
      TextView repeatStyle = ViewBindings.findChildViewById(rootView, id);
      if (repeatStyle == null) {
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

      id = R.id.timeTip;
      TextView timeTip = ViewBindings.findChildViewById(rootView, id);
      if (timeTip == null) {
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

      // The root is cast to LinearLayout, so the layout's root element must be a LinearLayout or
      // this cast throws a ClassCastException.
      return new FragmentFSeriesMemoDetailBinding((LinearLayout) rootView, binding_appBar,
          checkBoxLayout, cusRemindLayout, date, dateLayout, fri, hourPicker, memoContent,
          minutePicker, mon, repeatSetting, repeatStyle, sat, saveSetting, sun, thu, timeLayout,
          timeTip, tue, wed);
    }
    // For example, if memoContent is not found, id is still R.id.memoContent, and getResourceName
    // returns a name in the form package:id/memoContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
