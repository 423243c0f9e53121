/*
 * Binds the views of the fragment_tw_series_temp_set layout to typed final fields. inflate builds
 * the view tree and hands its root to bind, which looks up each required child by ID and passes
 * them all to the constructor. The app bar and measure setting blocks are wrapped in their own
 * nested bindings rather than kept as raw views. If any required child is absent, bind throws a
 * NullPointerException naming that view's resource, so a partly filled binding is never returned.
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
 * Holds one reference per required view. Every field is final and set only by the constructor, so
 * a binding reflects the tree it was bound to and does not follow later changes to that tree.
 */
public final class FragmentTwSeriesTempSetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the included app bar, built by ViewAppBarBinding.bind from the view found
   * under R.id.appBar.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView highAlertValue;

  @NonNull
  public final RulerView highValueRulerView;

  @NonNull
  public final TextView lowAlertValue;

  @NonNull
  public final RulerView lowValueRulerView;

  /**
   * Nested binding built from the view found under R.id.measureLayout, giving typed access to that
   * block's own children.
   */
  @NonNull
  public final ViewMeasureSettingBinding measureLayout;

  @NonNull
  public final TextView reset;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final FrameLayout rulerLayout2;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final LinearLayout settingLayout;

  public FragmentTwSeriesTempSetBinding(@NonNull LinearLayout rootView, @NonNull ViewAppBarBinding appBar,
      @NonNull TextView highAlertValue, @NonNull RulerView highValueRulerView,
      @NonNull TextView lowAlertValue, @NonNull RulerView lowValueRulerView,
      @NonNull ViewMeasureSettingBinding measureLayout, @NonNull TextView reset,
      @NonNull FrameLayout rulerLayout, @NonNull FrameLayout rulerLayout2,
      @NonNull TextView saveSetting, @NonNull LinearLayout settingLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.highAlertValue = highAlertValue;
    this.highValueRulerView = highValueRulerView;
    this.lowAlertValue = lowAlertValue;
    this.lowValueRulerView = lowValueRulerView;
    this.measureLayout = measureLayout;
    this.reset = reset;
    this.rulerLayout = rulerLayout;
    this.rulerLayout2 = rulerLayout2;
    this.saveSetting = saveSetting;
    this.settingLayout = settingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwSeriesTempSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwSeriesTempSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so that the returned view is the layout root itself.
    // Passing true to LayoutInflater would return the parent instead, and bind would then search
    // the wrong tree.
    View root = inflater.inflate(R.layout.fragment_tw_series_temp_set, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because the view is added to it by
      // hand here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwSeriesTempSetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Each lookup first writes its resource ID into id, so when a break leaves the block, id still
    // holds the ID of the view that was not found. Lookups stop at the first missing view.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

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
      View measureLayout = ViewBindings.findChildViewById(rootView, id);
      if (measureLayout == null) {
        break missingId;
      }
      ViewMeasureSettingBinding binding_measureSetting = ViewMeasureSettingBinding.bind(measureLayout);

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

      id = R.id.settingLayout;
      LinearLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout root passed in to
      // be a LinearLayout.
      return new FragmentTwSeriesTempSetBinding((LinearLayout) rootView, binding_appBar,
          highAlertValue, highValueRulerView, lowAlertValue, lowValueRulerView, binding_measureSetting,
          reset, rulerLayout, rulerLayout2, saveSetting, settingLayout);
    }
    // getResourceName returns the package:type/entry form, so a missing reset view yields a
    // message ending in id/reset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
