/*
 * Binds the step-setting layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up each required child by id, then either
 * returns a binding holding all of them or throws an exception naming the first id it could not
 * find. The app bar is an included layout, so bind wraps it in its own binding class rather than
 * storing the raw view. Callers read the final fields, and no view is looked up again after
 * construction.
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

public final class FragmentKSeriesStepSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView commit;

  @NonNull
  public final FrameLayout endStepTimeLayout;

  @NonNull
  public final TextView startSleepTitle;

  @NonNull
  public final FrameLayout startStepTimeLayout;

  @NonNull
  public final TextView stepEndTime;

  @NonNull
  public final TextView stepStartTime;

  /**
   * Stores the views as given without checking them; only the bind path guarantees that each one
   * was actually found under the root.
   */
  public FragmentKSeriesStepSettingBinding(@NonNull LinearLayout root,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView commit,
      @NonNull FrameLayout endStepTimeLayout, @NonNull TextView startSleepTitle,
      @NonNull FrameLayout startStepTimeLayout, @NonNull TextView stepEndTime,
      @NonNull TextView stepStartTime) {
    this.root = root;
    this.appBar = appBar;
    this.commit = commit;
    this.endStepTimeLayout = endStepTimeLayout;
    this.startSleepTitle = startSleepTitle;
    this.startStepTimeLayout = startStepTimeLayout;
    this.stepEndTime = stepEndTime;
    this.stepStartTime = stepStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentKSeriesStepSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so the root has none
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKSeriesStepSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind needs, while the
    // parent still lets the inflater build fitting layout params. A true attachToParent needs a
    // non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_k_series_step_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKSeriesStepSettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches only the root's descendants, so an id carried by the root view
      // itself would not match here.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.endStepTimeLayout;
      FrameLayout endStepTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (endStepTimeLayout == null) {
        break missingId;
      }

      id = R.id.startSleepTitle;
      TextView startSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (startSleepTitle == null) {
        break missingId;
      }

      id = R.id.startStepTimeLayout;
      FrameLayout startStepTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startStepTimeLayout == null) {
        break missingId;
      }

      id = R.id.stepEndTime;
      TextView stepEndTime = ViewBindings.findChildViewById(rootView, id);
      if (stepEndTime == null) {
        break missingId;
      }

      id = R.id.stepStartTime;
      TextView stepStartTime = ViewBindings.findChildViewById(rootView, id);
      if (stepStartTime == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type fails
      // here with a ClassCastException instead of the missing-view error.
      return new FragmentKSeriesStepSettingBinding((LinearLayout) rootView, binding_appBar, commit,
          endStepTimeLayout, startSleepTitle, startStepTimeLayout, stepEndTime, stepStartTime);
    }
    // This line is reached only through a break, so id holds the first id whose lookup returned
    // null. For example, if commit is absent, the message names the commit resource and the later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
