/*
 * Binds the fragment_s_series_heart_rate_monitoring layout to typed final fields covering
 * switches, sliders, a RulerView, text views, containers and a nested binding for the included
 * collapseAppBar. The inflate overloads create the tree and pass it to bind. bind checks all
 * twenty-one required ids in declaration order before calling the constructor. The first missing
 * id ends bind with a NullPointerException carrying that id's resource name, so callers receive
 * every reference or none. getRoot returns the CoordinatorLayout that bind was handed.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Fields are final and set once, so the binding keeps the views found at bind time even if the
 * tree changes later.
 */
public final class FragmentSSeriesHeartRateMonitoringBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final SwitchMaterial allDayToggle;

  /**
   * This holds a binding object rather than a View, so the included bar's own children are reached
   * through it.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextView interval;

  /**
   * This is typed as RulerView, so the layout element with this id must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final RulerView intervalRulerView;

  @NonNull
  public final Slider intervalSlider;

  /**
   * line is typed as plain View, so no particular subclass is required for it in the layout.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView maxRate;

  @NonNull
  public final FrameLayout maxRateLayout;

  @NonNull
  public final Slider maxRateSlider;

  @NonNull
  public final TextView minRate;

  @NonNull
  public final FrameLayout minRateLayout;

  @NonNull
  public final Slider minRateSlider;

  @NonNull
  public final SwitchMaterial rangeToggle;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final LinearLayout stopLayout;

  @NonNull
  public final TextView stopTime;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView textInterval;

  /**
   * The constructor only stores the arguments. It performs no lookup or null check, so the
   * guarantee that every field is present comes from bind.
   */
  public FragmentSSeriesHeartRateMonitoringBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwitchMaterial allDayToggle, @NonNull ViewCollapseAppBarBinding collapseAppBar,
      @NonNull TextView interval, @NonNull RulerView intervalRulerView,
      @NonNull Slider intervalSlider, @NonNull View line, @NonNull TextView maxRate,
      @NonNull FrameLayout maxRateLayout, @NonNull Slider maxRateSlider, @NonNull TextView minRate,
      @NonNull FrameLayout minRateLayout, @NonNull Slider minRateSlider,
      @NonNull SwitchMaterial rangeToggle, @NonNull FrameLayout rulerLayout,
      @NonNull TextView saveSetting, @NonNull LinearLayout startLayout, @NonNull TextView startTime,
      @NonNull LinearLayout stopLayout, @NonNull TextView stopTime, @NonNull TextView text1,
      @NonNull TextView textInterval) {
    this.rootView = rootView;
    this.allDayToggle = allDayToggle;
    this.collapseAppBar = collapseAppBar;
    this.interval = interval;
    this.intervalRulerView = intervalRulerView;
    this.intervalSlider = intervalSlider;
    this.line = line;
    this.maxRate = maxRate;
    this.maxRateLayout = maxRateLayout;
    this.maxRateSlider = maxRateSlider;
    this.minRate = minRate;
    this.minRateLayout = minRateLayout;
    this.minRateSlider = minRateSlider;
    this.rangeToggle = rangeToggle;
    this.rulerLayout = rulerLayout;
    this.saveSetting = saveSetting;
    this.startLayout = startLayout;
    this.startTime = startTime;
    this.stopLayout = stopLayout;
    this.stopTime = stopTime;
    this.text1 = text1;
    this.textInterval = textInterval;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSSeriesHeartRateMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout parameters cannot be resolved against a
    // container, which is how LayoutInflater behaves without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSSeriesHeartRateMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated layout's root rather than the parent,
    // which the cast in bind relies on.
    View root = inflater.inflate(R.layout.fragment_s_series_heart_rate_monitoring, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSSeriesHeartRateMonitoringBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out with id set to that view's id, skipping the constructor. For
    // example, if maxRate and stopTime are both missing, the break happens at maxRate, the seventh
    // lookup, and stopTime is never checked.
    missingId: {
      id = R.id.allDayToggle;
      // The result is cast to the declared type on assignment. A view with this id but another
      // class throws ClassCastException here instead of the missing-view error.
      SwitchMaterial allDayToggle = ViewBindings.findChildViewById(rootView, id);
      if (allDayToggle == null) {
        break missingId;
      }

      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // The nested bar is bound right after it is found, before the remaining nineteen ids are
      // looked up.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.interval;
      TextView interval = ViewBindings.findChildViewById(rootView, id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.intervalRulerView;
      RulerView intervalRulerView = ViewBindings.findChildViewById(rootView, id);
      if (intervalRulerView == null) {
        break missingId;
      }

      id = R.id.intervalSlider;
      Slider intervalSlider = ViewBindings.findChildViewById(rootView, id);
      if (intervalSlider == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.maxRate;
      TextView maxRate = ViewBindings.findChildViewById(rootView, id);
      if (maxRate == null) {
        break missingId;
      }

      id = R.id.maxRateLayout;
      FrameLayout maxRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxRateLayout == null) {
        break missingId;
      }

      id = R.id.maxRateSlider;
      Slider maxRateSlider = ViewBindings.findChildViewById(rootView, id);
      if (maxRateSlider == null) {
        break missingId;
      }

      id = R.id.minRate;
      TextView minRate = ViewBindings.findChildViewById(rootView, id);
      if (minRate == null) {
        break missingId;
      }

      id = R.id.minRateLayout;
      FrameLayout minRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (minRateLayout == null) {
        break missingId;
      }

      id = R.id.minRateSlider;
      Slider minRateSlider = ViewBindings.findChildViewById(rootView, id);
      if (minRateSlider == null) {
        break missingId;
      }

      id = R.id.rangeToggle;
      SwitchMaterial rangeToggle = ViewBindings.findChildViewById(rootView, id);
      if (rangeToggle == null) {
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

      id = R.id.startLayout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.stopLayout;
      LinearLayout stopLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopLayout == null) {
        break missingId;
      }

      id = R.id.stopTime;
      TextView stopTime = ViewBindings.findChildViewById(rootView, id);
      if (stopTime == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.textInterval;
      TextView textInterval = ViewBindings.findChildViewById(rootView, id);
      if (textInterval == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout. Any other root throws
      // ClassCastException after all lookups have succeeded.
      return new FragmentSSeriesHeartRateMonitoringBinding((CoordinatorLayout) rootView, allDayToggle,
          binding_collapseAppBar, interval, intervalRulerView, intervalSlider, line, maxRate,
          maxRateLayout, maxRateSlider, minRate, minRateLayout, minRateSlider, rangeToggle, rulerLayout,
          saveSetting, startLayout, startTime, stopLayout, stopTime, text1, textInterval);
    }
    // getResourceName expands the failing id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
