/*
 * Gives typed access to the heart-rate fragment layout: two ruler views with their value texts,
 * buttons for measure, reset and save, and two nested layouts held as their own bindings. The
 * inflate methods create the tree and delegate to bind. bind checks eleven child ids in a fixed
 * order and stops at the first one that is absent. It reports that id by resource name in a
 * NullPointerException, so every field of a built instance is non-null.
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

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

/**
 * Only bind calls the constructor here, after it has checked each reference. The getRoot result is
 * the layout root the fragment returns as its view.
 */
public final class FragmentFSeriesHeartRateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewAppBarBinding appBarBinding;

  @NonNull
  public final TextView highAlertValue;

  /**
   * The type is RulerView, and the lookup in bind assigns to that type directly. A view with this
   * id but a different class fails with a ClassCastException.
   */
  @NonNull
  public final RulerView highValueRulerView;

  @NonNull
  public final TextView lowAlertValue;

  @NonNull
  public final RulerView lowValueRulerView;

  @NonNull
  public final ViewMeasureSettingBinding measureLayout;

  @NonNull
  public final TextView measureNow;

  @NonNull
  public final TextView reset;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final FrameLayout rulerLayout2;

  @NonNull
  public final TextView saveSetting;

  public FragmentFSeriesHeartRateBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewAppBarBinding appBarBinding, @NonNull TextView highAlertValue,
      @NonNull RulerView highValueRulerView, @NonNull TextView lowAlertValue,
      @NonNull RulerView lowValueRulerView, @NonNull ViewMeasureSettingBinding measureLayout,
      @NonNull TextView measureNow, @NonNull TextView reset, @NonNull FrameLayout rulerLayout,
      @NonNull FrameLayout rulerLayout2, @NonNull TextView saveSetting) {
    this.rootLayout = rootLayout;
    this.appBarBinding = appBarBinding;
    this.highAlertValue = highAlertValue;
    this.highValueRulerView = highValueRulerView;
    this.lowAlertValue = lowAlertValue;
    this.lowValueRulerView = lowValueRulerView;
    this.measureLayout = measureLayout;
    this.measureNow = measureNow;
    this.reset = reset;
    this.rulerLayout = rulerLayout;
    this.rulerLayout2 = rulerLayout2;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentFSeriesHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root is created without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens only through addView when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_f_series_heart_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesHeartRateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Each step writes the id before the lookup, so when a check breaks out of the block, id still
    // holds the view that was missing. Views found earlier in the order do not stop the failure.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding appBarBinding = ViewAppBarBinding.bind(appBar);

      id = R.id.highAlertValue;
      TextView highAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (highAlertValue == null) {
        break missingId;
      }

      id = R.id.highValueRulerView;
      RulerView highValueRulerView = ViewBindings.findChildViewById(rootView, id);
      if (highValueRulerView == null) {
        break missingId;
      }

      id = R.id.lowAlertValue;
      TextView lowAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (lowAlertValue == null) {
        break missingId;
      }

      id = R.id.lowValueRulerView;
      RulerView lowValueRulerView = ViewBindings.findChildViewById(rootView, id);
      if (lowValueRulerView == null) {
        break missingId;
      }

      id = R.id.measureLayout;
      // measureLayout is looked up as a plain View, because it is wrapped by
      // ViewMeasureSettingBinding.bind rather than stored directly.
      View measureLayout = ViewBindings.findChildViewById(rootView, id);
      if (measureLayout == null) {
        break missingId;
      }
      ViewMeasureSettingBinding binding_measureLayout = ViewMeasureSettingBinding.bind(measureLayout);

      id = R.id.measureNow;
      TextView measureNow = ViewBindings.findChildViewById(rootView, id);
      if (measureNow == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.rulerLayout;
      FrameLayout rulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout == null) {
        break missingId;
      }

      id = R.id.rulerLayout2;
      FrameLayout rulerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout2 == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which here matches the field order
      // and not the lookup order. A reordering would swap views of the same type, such as the two
      // rulers or rulerLayout and rulerLayout2, without any compile error.
      return new FragmentFSeriesHeartRateBinding((LinearLayout) rootView, appBarBinding,
          highAlertValue, highValueRulerView, lowAlertValue, lowValueRulerView, binding_measureLayout,
          measureNow, reset, rulerLayout, rulerLayout2, saveSetting);
    }
    // For example, if appBar through measureNow are present but reset is missing, id is R.id.reset
    // and the message ends with its name in package:id/reset form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
