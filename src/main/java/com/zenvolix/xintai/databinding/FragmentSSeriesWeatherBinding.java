/*
 * Turns the fragment_s_series_weather layout into an object with one typed field per required
 * view. inflate builds the view tree without attaching it, attaches it by hand if asked, and
 * passes the root to bind. bind looks up each child by id in a fixed order and wraps the
 * collapseAppBar view in its own nested binding. The result is either a fully populated instance
 * or an exception naming the first id that was not found.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSSeriesWeatherBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout allDayLayout;

  @NonNull
  public final TextView cityName;

  /**
   * A nested binding made from the view with id collapseAppBar rather than the view itself.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final SwitchMaterial functionToggle;

  public FragmentSSeriesWeatherBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allDayLayout, @NonNull TextView cityName,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull SwitchMaterial functionToggle) {
    this.rootView = rootView;
    this.allDayLayout = allDayLayout;
    this.cityName = cityName;
    this.collapseAppBar = collapseAppBar;
    this.functionToggle = functionToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSSeriesWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSSeriesWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and is done below instead, so bind always receives the inflated
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_s_series_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSSeriesWeatherBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block past the return, so the first missing id in this
    // order is reported and later ones go unchecked.
    missingId: {
      id = R.id.allDayLayout;
      LinearLayout allDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (allDayLayout == null) {
        break missingId;
      }

      id = R.id.cityName;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.functionToggle;
      SwitchMaterial functionToggle = ViewBindings.findChildViewById(rootView, id);
      if (functionToggle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentSSeriesWeatherBinding((LinearLayout) rootView, allDayLayout, cityName,
          binding_collapseAppBar, functionToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
