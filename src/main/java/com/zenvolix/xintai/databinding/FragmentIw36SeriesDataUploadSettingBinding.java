/*
 * Keeps typed references to the views of one settings layout so a screen can reach them without
 * repeated id lookups. Both inflate methods end in bind, and bind can also be called on a view
 * tree that already exists. bind looks up each required child by id in a fixed order. It then
 * either builds the holder from all of them or throws, naming the first id it could not find.
 * Every field is final and set once in the constructor, so a holder keeps pointing at the same
 * views for its whole life.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentIw36SeriesDataUploadSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The app bar is kept as its own nested binding rather than a plain view, so its inner views are
   * reached through this field.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView intervalTime;

  @NonNull
  public final TextView intervalUnit;

  @NonNull
  public final LinearLayout remindIntervalLayout;

  @NonNull
  public final TextView saveSetting;

  public FragmentIw36SeriesDataUploadSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView intervalTime,
      @NonNull TextView intervalUnit, @NonNull LinearLayout remindIntervalLayout,
      @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.intervalTime = intervalTime;
    this.intervalUnit = intervalUnit;
    this.remindIntervalLayout = remindIntervalLayout;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIw36SeriesDataUploadSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout attributes in the XML are not turned into layout
    // parameters until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIw36SeriesDataUploadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters.
    // Attaching, when asked for, is done by addView, so parent must be non-null whenever
    // attachToParent is true or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_iw36_series_data_upload_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIw36SeriesDataUploadSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.intervalTime;
      TextView intervalTime = ViewBindings.findChildViewById(rootView, id);
      if (intervalTime == null) {
        break missingId;
      }

      id = R.id.intervalUnit;
      TextView intervalUnit = ViewBindings.findChildViewById(rootView, id);
      if (intervalUnit == null) {
        break missingId;
      }

      id = R.id.remindIntervalLayout;
      LinearLayout remindIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindIntervalLayout == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree whose top view is another type fails here with
      // a ClassCastException even when every child was found.
      return new FragmentIw36SeriesDataUploadSettingBinding((LinearLayout) rootView, binding_appBar,
          intervalTime, intervalUnit, remindIntervalLayout, saveSetting);
    }
    // id still holds the lookup that failed. For example, a missing intervalTime gives a message
    // ending in that id's full resource name, in the package:id/intervalTime form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
