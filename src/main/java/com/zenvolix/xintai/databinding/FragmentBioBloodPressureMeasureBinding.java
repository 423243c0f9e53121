/*
 * Binds the child views of the fragment_bio_blood_pressure_measure layout to typed final fields.
 * Both inflate overloads create the layout and pass the new root to bind. bind searches beneath
 * that root for eight required children, wraps the app bar in its own binding, and only then calls
 * the constructor. If any child is absent, bind throws before an instance exists, so a binding
 * obtained through inflate or bind has every field set. Afterwards the object only holds
 * references into the view hierarchy and keeps no other state.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentBioBloodPressureMeasureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the nested binding that ViewAppBarBinding.bind built from the app bar view, so the app
   * bar's own children are reached through this object rather than through a raw View.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final LinearLayout measureErrorLayout;

  @NonNull
  public final TextView measureStatusTip;

  @NonNull
  public final FrameLayout measureTipLayout;

  @NonNull
  public final TextView pressureValue;

  @NonNull
  public final MaterialButton startMeasure;

  @NonNull
  public final ImageView wave1;

  @NonNull
  public final ImageView wave2;

  public FragmentBioBloodPressureMeasureBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull LinearLayout measureErrorLayout,
      @NonNull TextView measureStatusTip, @NonNull FrameLayout measureTipLayout,
      @NonNull TextView pressureValue, @NonNull MaterialButton startMeasure,
      @NonNull ImageView wave1, @NonNull ImageView wave2) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.measureErrorLayout = measureErrorLayout;
    this.measureStatusTip = measureStatusTip;
    this.measureTipLayout = measureTipLayout;
    this.pressureValue = pressureValue;
    this.startMeasure = startMeasure;
    this.wave1 = wave1;
    this.wave2 = wave2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBioBloodPressureMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters from, so the root's
    // XML layout attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBioBloodPressureMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step because inflating with true would return the parent
    // instead of the layout root, and bind needs the layout root itself.
    View root = inflater.inflate(R.layout.fragment_bio_blood_pressure_measure, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBioBloodPressureMeasureBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.measureErrorLayout;
      LinearLayout measureErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (measureErrorLayout == null) {
        break missingId;
      }

      id = R.id.measureStatusTip;
      TextView measureStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (measureStatusTip == null) {
        break missingId;
      }

      id = R.id.measureTipLayout;
      FrameLayout measureTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (measureTipLayout == null) {
        break missingId;
      }

      id = R.id.pressureValue;
      TextView pressureValue = ViewBindings.findChildViewById(rootView, id);
      if (pressureValue == null) {
        break missingId;
      }

      id = R.id.startMeasure;
      MaterialButton startMeasure = ViewBindings.findChildViewById(rootView, id);
      if (startMeasure == null) {
        break missingId;
      }

      id = R.id.wave1;
      ImageView wave1 = ViewBindings.findChildViewById(rootView, id);
      if (wave1 == null) {
        break missingId;
      }

      id = R.id.wave2;
      ImageView wave2 = ViewBindings.findChildViewById(rootView, id);
      if (wave2 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentBioBloodPressureMeasureBinding((LinearLayout) rootView, binding_appBar,
          measureErrorLayout, measureStatusTip, measureTipLayout, pressureValue, startMeasure,
          wave1, wave2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
