/*
 * Gives typed access to the locate fragment layout: a map, a bottom sheet with a location switch
 * and type text, a locate-now control, and an interval ruler with its minute text and save button.
 * The inflate methods create the tree and delegate to bind. bind looks up thirteen child ids in a
 * fixed order, one of which is wrapped as a nested app bar binding. It throws a
 * NullPointerException naming the first missing id, so a returned binding never holds null. The
 * root must be a LinearLayout, or the final cast fails.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentFSeriesLocateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewAppBarBinding appBarBinding;

  @NonNull
  public final LinearLayout bottomSheet;

  /**
   * indicatorLine is held as a plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View indicatorLine;

  @NonNull
  public final RulerView intervalRulerView;

  @NonNull
  public final FrameLayout locateImmediatelyLayout;

  @NonNull
  public final TextView locateNow;

  /**
   * The field types come from the widget library classes used in the layout. The lookup in bind
   * assigns straight to these types, so a view with the right id but a different class fails with
   * a ClassCastException.
   */
  @NonNull
  public final SwitchMaterial locationSwitch;

  @NonNull
  public final TextView locationType;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView minute;

  @NonNull
  public final LinearLayout remindIntervalLayout;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final TextView saveSetting;

  /**
   * Only bind calls this constructor, after each argument has been checked for null. A caller
   * building one directly gets no such check.
   */
  public FragmentFSeriesLocateBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewAppBarBinding appBarBinding, @NonNull LinearLayout bottomSheet,
      @NonNull View indicatorLine, @NonNull RulerView intervalRulerView,
      @NonNull FrameLayout locateImmediatelyLayout, @NonNull TextView locateNow,
      @NonNull SwitchMaterial locationSwitch, @NonNull TextView locationType,
      @NonNull MapView mapView, @NonNull TextView minute, @NonNull LinearLayout remindIntervalLayout,
      @NonNull FrameLayout rulerLayout, @NonNull TextView saveSetting) {
    this.rootLayout = rootLayout;
    this.appBarBinding = appBarBinding;
    this.bottomSheet = bottomSheet;
    this.indicatorLine = indicatorLine;
    this.intervalRulerView = intervalRulerView;
    this.locateImmediatelyLayout = locateImmediatelyLayout;
    this.locateNow = locateNow;
    this.locationSwitch = locationSwitch;
    this.locationType = locationType;
    this.mapView = mapView;
    this.minute = minute;
    this.remindIntervalLayout = remindIntervalLayout;
    this.rulerLayout = rulerLayout;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentFSeriesLocateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesLocateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so the view is attached
    // only by addView. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_f_series_locate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesLocateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // The lookup order is alphabetical by id: appBar, bottomSheet, indicatorLine,
    // intervalRulerView, locateImmediatelyLayout, locateNow, locationSwitch, locationType,
    // mapView, minute, remindIntervalLayout, rulerLayout, saveSetting. If several are missing, the
    // error names whichever comes first in this list.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is bound as a nested binding before bottomSheet is looked up.
      ViewAppBarBinding appBarBinding = ViewAppBarBinding.bind(appBar);

      id = R.id.bottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.indicatorLine;
      View indicatorLine = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLine == null) {
        break missingId;
      }

      id = R.id.intervalRulerView;
      RulerView intervalRulerView = ViewBindings.findChildViewById(rootView, id);
      if (intervalRulerView == null) {
        break missingId;
      }

      id = R.id.locateImmediatelyLayout;
      FrameLayout locateImmediatelyLayout = ViewBindings.findChildViewById(rootView, id);
      if (locateImmediatelyLayout == null) {
        break missingId;
      }

      id = R.id.locateNow;
      TextView locateNow = ViewBindings.findChildViewById(rootView, id);
      if (locateNow == null) {
        break missingId;
      }

      id = R.id.locationSwitch;
      SwitchMaterial locationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationSwitch == null) {
        break missingId;
      }

      id = R.id.locationType;
      TextView locationType = ViewBindings.findChildViewById(rootView, id);
      if (locationType == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The map view is found like any other child. bind only stores the reference.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.minute;
      TextView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.remindIntervalLayout;
      LinearLayout remindIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindIntervalLayout == null) {
        break missingId;
      }

      id = R.id.rulerLayout;
      FrameLayout rulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several are of the same type, such as
      // the TextViews, the two FrameLayouts and the LinearLayouts, so swapping two of them would
      // still compile but would bind the wrong view to a field.
      return new FragmentFSeriesLocateBinding((LinearLayout) rootView, appBarBinding, bottomSheet,
          indicatorLine, intervalRulerView, locateImmediatelyLayout, locateNow, locationSwitch,
          locationType, mapView, minute, remindIntervalLayout, rulerLayout, saveSetting);
    }
    // For example, if every view up to mapView is found but minute is absent, id holds
    // R.id.minute. The message then reads "Missing required view with ID: " followed by its
    // package:id/minute name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
