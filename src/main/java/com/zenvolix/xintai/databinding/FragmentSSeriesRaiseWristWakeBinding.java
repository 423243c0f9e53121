/*
 * Binds the views of the fragment_s_series_raise_wrist_wake layout, whose root is a LinearLayout,
 * to final fields. inflate inflates the layout and hands the root to bind. bind finds each
 * required child below it in a fixed order, wraps the included collapsing app bar in its own
 * binding, and either returns an instance built from those views or throws with the resource name
 * of the first view it could not find.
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

public final class FragmentSSeriesRaiseWristWakeBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so this layout's top-level element must be one; a
   * different root type fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout allDayLayout;

  @NonNull
  public final SwitchMaterial allDayToggle;

  /**
   * A nested binding object rather than a view, giving access to the included app bar's inner
   * views.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final SwitchMaterial functionToggle;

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

  /**
   * Assigns each reference once and checks nothing; callers that skip bind are responsible for
   * passing non-null views.
   */
  public FragmentSSeriesRaiseWristWakeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allDayLayout, @NonNull SwitchMaterial allDayToggle,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull SwitchMaterial functionToggle,
      @NonNull TextView saveSetting, @NonNull LinearLayout startLayout,
      @NonNull TextView startTime, @NonNull LinearLayout stopLayout, @NonNull TextView stopTime) {
    this.rootView = rootView;
    this.allDayLayout = allDayLayout;
    this.allDayToggle = allDayToggle;
    this.collapseAppBar = collapseAppBar;
    this.functionToggle = functionToggle;
    this.saveSetting = saveSetting;
    this.startLayout = startLayout;
    this.startTime = startTime;
    this.stopLayout = stopLayout;
    this.stopTime = stopTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSSeriesRaiseWristWakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not applied against a container
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSSeriesRaiseWristWakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root; the parent only
    // supplies layout parameters until the optional manual attach.
    View root = inflater.inflate(R.layout.fragment_s_series_raise_wrist_wake, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSSeriesRaiseWristWakeBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that its last value, the failing ID, survives the break.
    int id;
    // Each step records the ID before looking it up. For example, if the first seven views are
    // found but stopLayout is not, the block exits with id equal to R.id.stopLayout, and stopTime
    // is never searched for.
    missingId: {
      id = R.id.allDayLayout;
      LinearLayout allDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (allDayLayout == null) {
        break missingId;
      }

      id = R.id.allDayToggle;
      SwitchMaterial allDayToggle = ViewBindings.findChildViewById(rootView, id);
      if (allDayToggle == null) {
        break missingId;
      }

      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // Anything the nested bind throws propagates unchanged and skips the missing-ID message.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.functionToggle;
      // The lookup casts to SwitchMaterial, so this ID on a view of another class fails with a
      // ClassCastException rather than a null.
      SwitchMaterial functionToggle = ViewBindings.findChildViewById(rootView, id);
      if (functionToggle == null) {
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

      // Reached only after all nine lookups succeed, so every argument is non-null.
      return new FragmentSSeriesRaiseWristWakeBinding((LinearLayout) rootView, allDayLayout,
          allDayToggle, binding_collapseAppBar, functionToggle, saveSetting, startLayout, startTime,
          stopLayout, stopTime);
    }
    // Resolves the numeric ID to a package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
