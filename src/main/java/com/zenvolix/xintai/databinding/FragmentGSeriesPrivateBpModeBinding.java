/*
 * Binds the views of the fragment_g_series_private_bp_mode layout to typed final fields, so
 * callers need no findViewById calls. Both inflate overloads end in bind, and bind can also be
 * called on a view already inflated from this layout. bind looks up each required child in a fixed
 * order and wraps the collapseAppBar view in its own ViewCollapseAppBarBinding. If any required id
 * has no matching child, it throws NullPointerException naming that id, so a returned instance
 * always has every field filled. After construction the object only holds references and does no
 * further work.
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
import com.zenvolix.xintai.view.RulerView;

public final class FragmentGSeriesPrivateBpModeBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts it to LinearLayout, so a layout whose root is some
   * other type fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bpLayout;

  @NonNull
  public final TextView bpMode;

  @NonNull
  public final TextView bpPrivateSetting;

  /**
   * Holds the nested binding for the app bar rather than the raw view. bind builds it from the
   * view found under the collapseAppBar id.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextView diastolic;

  @NonNull
  public final RulerView diastolicRulerView;

  @NonNull
  public final TextView measureNow;

  @NonNull
  public final LinearLayout modeSelectLayout;

  @NonNull
  public final TextView systolic;

  @NonNull
  public final RulerView systolicRulerView;

  /**
   * Stores the views as given, with no checks of its own. bind is the path that ensures each one
   * was actually found in the layout.
   */
  public FragmentGSeriesPrivateBpModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bpLayout, @NonNull TextView bpMode,
      @NonNull TextView bpPrivateSetting, @NonNull ViewCollapseAppBarBinding collapseAppBar,
      @NonNull TextView diastolic, @NonNull RulerView diastolicRulerView,
      @NonNull TextView measureNow, @NonNull LinearLayout modeSelectLayout,
      @NonNull TextView systolic, @NonNull RulerView systolicRulerView) {
    this.rootView = rootView;
    this.bpLayout = bpLayout;
    this.bpMode = bpMode;
    this.bpPrivateSetting = bpPrivateSetting;
    this.collapseAppBar = collapseAppBar;
    this.diastolic = diastolic;
    this.diastolicRulerView = diastolicRulerView;
    this.measureNow = measureNow;
    this.modeSelectLayout = modeSelectLayout;
    this.systolic = systolic;
    this.systolicRulerView = systolicRulerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so the root's own layout
   * attributes are not applied until a container adds it.
   */
  @NonNull
  public static FragmentGSeriesPrivateBpModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGSeriesPrivateBpModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching LayoutParams. attachToParent
    // stays false here so that inflate returns the layout root itself rather than the parent, and
    // that root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_g_series_private_bp_mode, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGSeriesPrivateBpModeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still holding the id
    // that failed. Lookups stop at the first null in this order, so if both bpMode and systolic
    // were missing, the message would name bpMode.
    missingId: {
      id = R.id.bpLayout;
      LinearLayout bpLayout = ViewBindings.findChildViewById(rootView, id);
      if (bpLayout == null) {
        break missingId;
      }

      id = R.id.bpMode;
      TextView bpMode = ViewBindings.findChildViewById(rootView, id);
      if (bpMode == null) {
        break missingId;
      }

      id = R.id.bpPrivateSetting;
      TextView bpPrivateSetting = ViewBindings.findChildViewById(rootView, id);
      if (bpPrivateSetting == null) {
        break missingId;
      }

      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before any of the later ids are
      // looked up.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.diastolic;
      TextView diastolic = ViewBindings.findChildViewById(rootView, id);
      if (diastolic == null) {
        break missingId;
      }

      id = R.id.diastolicRulerView;
      RulerView diastolicRulerView = ViewBindings.findChildViewById(rootView, id);
      if (diastolicRulerView == null) {
        break missingId;
      }

      id = R.id.measureNow;
      TextView measureNow = ViewBindings.findChildViewById(rootView, id);
      if (measureNow == null) {
        break missingId;
      }

      id = R.id.modeSelectLayout;
      LinearLayout modeSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeSelectLayout == null) {
        break missingId;
      }

      id = R.id.systolic;
      TextView systolic = ViewBindings.findChildViewById(rootView, id);
      if (systolic == null) {
        break missingId;
      }

      id = R.id.systolicRulerView;
      RulerView systolicRulerView = ViewBindings.findChildViewById(rootView, id);
      if (systolicRulerView == null) {
        break missingId;
      }

      return new FragmentGSeriesPrivateBpModeBinding((LinearLayout) rootView, bpLayout, bpMode,
          bpPrivateSetting, binding_collapseAppBar, diastolic, diastolicRulerView, measureNow,
          modeSelectLayout, systolic, systolicRulerView);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in something
    // like id/diastolicRulerView rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
