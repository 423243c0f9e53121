/*
 * Binds the sleep time layout: a nested app bar binding, seven TextViews and a SwitchMaterial, all
 * found by id below a LinearLayout root. inflate builds the tree and calls bind. bind checks nine
 * ids in alphabetical order, from appBar to toggleTitle, and throws naming the first missing one.
 * The root is stored twice, as rootView and rootLayout, and bind passes the same object for both.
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

public final class FragmentJiaiSeriesSleepTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * endSleepTime and startSleepTime are plain TextViews, so this class provides no time picker for
   * them; callers set and read their text.
   */
  @NonNull
  public final TextView endSleepTime;

  @NonNull
  public final TextView endSleepTitle;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView saveSetting;

  /**
   * The only SwitchMaterial bound here. This class neither reads nor sets its checked state.
   */
  @NonNull
  public final SwitchMaterial sleepRecordToggle;

  @NonNull
  public final TextView startSleepTime;

  @NonNull
  public final TextView startSleepTitle;

  @NonNull
  public final TextView toggleTitle;

  // The root layout again, exposed as its own field.
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * rootView and rootLayout are separate parameters, but every instance built by bind receives the
   * same root for both.
   */
  public FragmentJiaiSeriesSleepTimeBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView endSleepTime,
      @NonNull TextView endSleepTitle, @NonNull TextView hint, @NonNull TextView saveSetting,
      @NonNull SwitchMaterial sleepRecordToggle, @NonNull TextView startSleepTime,
      @NonNull TextView startSleepTitle, @NonNull TextView toggleTitle,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.endSleepTime = endSleepTime;
    this.endSleepTitle = endSleepTitle;
    this.hint = hint;
    this.saveSetting = saveSetting;
    this.sleepRecordToggle = sleepRecordToggle;
    this.startSleepTime = startSleepTime;
    this.startSleepTitle = startSleepTitle;
    this.toggleTitle = toggleTitle;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns rootView, which for instances built by bind is the same object as rootLayout.
    return rootView;
  }

  @NonNull
  public static FragmentJiaiSeriesSleepTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJiaiSeriesSleepTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself and not parent.
    View root = inflater.inflate(R.layout.fragment_jiai_series_sleep_time, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJiaiSeriesSleepTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks here with id still holding the id that was not found, so the name
    // reported after the block matches it.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is wrapped in its own binding, so its children are reached through appBar.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.endSleepTime;
      TextView endSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (endSleepTime == null) {
        break missingId;
      }

      id = R.id.endSleepTitle;
      TextView endSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (endSleepTitle == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.sleepRecordToggle;
      SwitchMaterial sleepRecordToggle = ViewBindings.findChildViewById(rootView, id);
      if (sleepRecordToggle == null) {
        break missingId;
      }

      id = R.id.startSleepTime;
      TextView startSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (startSleepTime == null) {
        break missingId;
      }

      id = R.id.startSleepTitle;
      TextView startSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (startSleepTitle == null) {
        break missingId;
      }

      id = R.id.toggleTitle;
      TextView toggleTitle = ViewBindings.findChildViewById(rootView, id);
      if (toggleTitle == null) {
        break missingId;
      }

      // The last argument repeats the cast root, so rootLayout == rootView holds for every
      // instance this method returns. No separate lookup exists for rootLayout, because it is the
      // root itself.
      return new FragmentJiaiSeriesSleepTimeBinding((LinearLayout) rootView, binding_appBar,
          endSleepTime, endSleepTitle, hint, saveSetting, sleepRecordToggle, startSleepTime,
          startSleepTitle, toggleTitle, (LinearLayout) rootView);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
