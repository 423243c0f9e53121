/*
 * Binds the fragment_gps_training layout, a FrameLayout root holding a map view from the AMap SDK,
 * an ImageView and two TextViews, to typed fields. inflate creates the views and calls bind. bind
 * checks the four child ids in order and throws NullPointerException naming the first one missing,
 * so a returned binding has all four views.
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

import com.amap.api.maps.MapView;
import com.welvaria.za.R;

public final class FragmentGpsTrainingBinding implements ViewBinding {
  /**
   * Root view, cast from the view given to bind, so the layout's top element must be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Map view class from the AMap SDK. The binding only holds it and forwards nothing to it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView stopSportButton;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView toBackStage;

  public FragmentGpsTrainingBinding(@NonNull FrameLayout rootView, @NonNull MapView mapView,
      @NonNull ImageView stopSportButton, @NonNull TextView timer, @NonNull TextView toBackStage) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.stopSportButton = stopSportButton;
    this.timer = timer;
    this.toBackStage = toBackStage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGpsTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGpsTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Attaching happens separately so that bind receives
    // the layout root.
    View root = inflater.inflate(R.layout.fragment_gps_training, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent true leads straight to this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGpsTrainingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The first missing view ends the lookups. If timer were absent, toBackStage would not be
    // checked and the message would name timer.
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.stopSportButton;
      ImageView stopSportButton = ViewBindings.findChildViewById(rootView, id);
      if (stopSportButton == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.toBackStage;
      TextView toBackStage = ViewBindings.findChildViewById(rootView, id);
      if (toBackStage == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new FragmentGpsTrainingBinding((FrameLayout) rootView, mapView, stopSportButton, timer,
          toBackStage);
    }
    // The message uses the full resource name taken from the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
