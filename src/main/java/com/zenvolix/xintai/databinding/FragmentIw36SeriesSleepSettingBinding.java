/*
 * Gives one settings screen typed access to its layout. The layout has an app bar, a save text, a
 * switch, and two pairs of a FrameLayout holding a time TextView. inflate creates the tree from
 * the layout resource and passes it to bind. bind fetches seven required children in a fixed order
 * and builds the holder only when all seven are present. A single missing child aborts the whole
 * bind with a NullPointerException naming its id, so no partly filled holder is ever returned.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentIw36SeriesSleepSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final FrameLayout sleepEndLayout;

  @NonNull
  public final TextView sleepEndTime;

  @NonNull
  public final FrameLayout sleepStartLayout;

  @NonNull
  public final TextView sleepStartTime;

  /**
   * bind infers the lookup's type from this field, so the view with the sleepSwitch id must be a
   * SwitchCompat or a subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final SwitchCompat sleepSwitch;

  public FragmentIw36SeriesSleepSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView saveSetting,
      @NonNull FrameLayout sleepEndLayout, @NonNull TextView sleepEndTime,
      @NonNull FrameLayout sleepStartLayout, @NonNull TextView sleepStartTime,
      @NonNull SwitchCompat sleepSwitch) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.saveSetting = saveSetting;
    this.sleepEndLayout = sleepEndLayout;
    this.sleepEndTime = sleepEndTime;
    this.sleepStartLayout = sleepStartLayout;
    this.sleepStartTime = sleepStartTime;
    this.sleepSwitch = sleepSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIw36SeriesSleepSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not applied until the view is later
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIw36SeriesSleepSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done with addView, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_iw36_series_sleep_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIw36SeriesSleepSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The lookups run in this order, so when several views are missing only the earliest is
    // reported. For example, appBar is reported before saveSetting.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar view is found as a plain View and turned into its nested binding straight
      // away. The result is stored instead of the view itself.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.sleepEndLayout;
      FrameLayout sleepEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepEndLayout == null) {
        break missingId;
      }

      id = R.id.sleepEndTime;
      TextView sleepEndTime = ViewBindings.findChildViewById(rootView, id);
      if (sleepEndTime == null) {
        break missingId;
      }

      id = R.id.sleepStartLayout;
      FrameLayout sleepStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepStartLayout == null) {
        break missingId;
      }

      id = R.id.sleepStartTime;
      TextView sleepStartTime = ViewBindings.findChildViewById(rootView, id);
      if (sleepStartTime == null) {
        break missingId;
      }

      id = R.id.sleepSwitch;
      SwitchCompat sleepSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sleepSwitch == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentIw36SeriesSleepSettingBinding((LinearLayout) rootView, binding_appBar,
          saveSetting, sleepEndLayout, sleepEndTime, sleepStartLayout, sleepStartTime, sleepSwitch);
    }
    // If only sleepSwitch were missing, every earlier check would pass and id would still hold
    // R.id.sleepSwitch, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
