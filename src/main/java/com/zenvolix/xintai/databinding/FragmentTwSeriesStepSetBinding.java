/*
 * Binds the step-setting layout to typed fields: an app bar, a measure-setting section and a save
 * control. inflate builds the view tree and passes its root to bind. bind finds the app bar, wraps
 * it in a ViewAppBarBinding, then finds and wraps the measure section and finally the save
 * control. It returns one final-field object or throws. Two failure styles are mixed: the app bar
 * uses a skipped if, and the later views use an early break. Both reach the same throw with id
 * naming the missing view.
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

public final class FragmentTwSeriesStepSetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * This holds a nested binding, so the section's own children are reached through it rather than
   * as fields here.
   */
  @NonNull
  public final ViewMeasureSettingBinding measureLayout;

  @NonNull
  public final TextView saveSetting;

  public FragmentTwSeriesStepSetBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull ViewMeasureSettingBinding measureLayout,
      @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.measureLayout = measureLayout;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwSeriesStepSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwSeriesStepSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; any attaching is done by addView
    // below.
    View root = inflater.inflate(R.layout.fragment_tw_series_step_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwSeriesStepSetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // When appBar is null, control passes the if without a break and still reaches the throw, with
    // id at R.id.appBar.
    missingId: {
      View appBar;
      id = R.id.appBar;
      appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar != null) {
        ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);
        // The measureLayout field is found under the measureLayout id. Renaming either side must
        // keep the pairing, or bind throws.
        id = R.id.measureLayout;
        View measureLayout = ViewBindings.findChildViewById(rootView, id);
        if (measureLayout == null) {
          break missingId;
        }
        // The wrapper is built before saveSetting is checked. If saveSetting turns out to be
        // missing, the exception discards this wrapper.
        ViewMeasureSettingBinding binding_measureSetting = ViewMeasureSettingBinding.bind(measureLayout);

        id = R.id.saveSetting;
        TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
        if (saveSetting != null) {
          // This is reached only when all three lookups succeed. The cast requires the layout's
          // root to be a LinearLayout.
          return new FragmentTwSeriesStepSetBinding((LinearLayout) rootView, binding_appBar,
              binding_measureSetting, saveSetting);
        }
        break missingId;
      }
    }
    // getResourceName converts the id of the first missing view into its resource name. For
    // example, a missing saveSetting produces a message ending in that id's qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
