/*
 * Binds the fragment_sport_detail_path layout to typed fields under a FrameLayout root: text views
 * for calorie, distance, duration, speed and time, title or unit labels for the first four, a
 * device image and a WZMap map view. inflate builds the tree and passes its root to bind. bind
 * resolves the eleven children in a fixed order and throws, naming the first missing id. Every id
 * is taken from the app's R class except the one for time.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.wz.location.map.view.WZMap;

public final class FragmentSportDetailPathBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView calorie;

  @NonNull
  public final TextView calorieTitle;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView distanceUnit;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView durationTitle;

  /**
   * Held as the WZMap type so callers reach its own methods without a cast.
   */
  @NonNull
  public final WZMap mapView;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView speedTitle;

  @NonNull
  public final TextView time;

  public FragmentSportDetailPathBinding(@NonNull FrameLayout rootView, @NonNull TextView calorie,
      @NonNull TextView calorieTitle, @NonNull ImageView deviceImage, @NonNull TextView distance,
      @NonNull TextView distanceUnit, @NonNull TextView duration, @NonNull TextView durationTitle,
      @NonNull WZMap mapView, @NonNull TextView speed, @NonNull TextView speedTitle,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.calorie = calorie;
    this.calorieTitle = calorieTitle;
    this.deviceImage = deviceImage;
    this.distance = distance;
    this.distanceUnit = distanceUnit;
    this.duration = duration;
    this.durationTitle = durationTitle;
    this.mapView = mapView;
    this.speed = speed;
    this.speedTitle = speedTitle;
    this.time = time;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportDetailPathBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportDetailPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. If attachToParent is true, the root is added to parent by hand, so
    // parent must then be non-null, and bind gets the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_sport_detail_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportDetailPathBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step sets id first, so when a later check breaks out, id names that view. If speed and
    // time are both absent, speed is reported because it is checked earlier.
    missingId: {
      id = R.id.calorie;
      TextView calorie = ViewBindings.findChildViewById(rootView, id);
      if (calorie == null) {
        break missingId;
      }

      id = R.id.calorieTitle;
      TextView calorieTitle = ViewBindings.findChildViewById(rootView, id);
      if (calorieTitle == null) {
        break missingId;
      }

      id = R.id.deviceImage;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distanceUnit;
      TextView distanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (distanceUnit == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.durationTitle;
      TextView durationTitle = ViewBindings.findChildViewById(rootView, id);
      if (durationTitle == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The result is cast to WZMap at this assignment, so a view of another class under mapView
      // fails with ClassCastException instead of reaching the missing-view error.
      WZMap mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.speedTitle;
      TextView speedTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTitle == null) {
        break missingId;
      }

      // This id is taken from androidx.media's R class, not the app's R.id. The layout's time
      // view must carry that same id, or the lookup fails and this id is reported.
      id = androidx.media.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the cast requires a FrameLayout root.
      return new FragmentSportDetailPathBinding((FrameLayout) rootView, calorie, calorieTitle,
          deviceImage, distance, distanceUnit, duration, durationTitle, mapView, speed, speedTitle,
          time);
    }
    // getResourceName returns the package:type/entry form, so the message carries the full
    // resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
