/*
 * Binds the alarm list layout's four views, a RecyclerView, a nested app bar binding, a
 * SwitchMaterial and a save TextView, to final fields under a LinearLayout root. inflate builds
 * the view tree and passes its root to bind. bind finds each view by id below that root in the
 * order alarmClockRecyclerView, appBar, masterSwitch, saveSetting, and throws naming the first id
 * it cannot find.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentJiaiSeriesAlarmListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The list view. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView alarmClockRecyclerView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * A single switch held apart from the list. Any link between its state and the list items is
   * made outside this class.
   */
  @NonNull
  public final SwitchMaterial masterSwitch;

  @NonNull
  public final TextView saveSetting;

  public FragmentJiaiSeriesAlarmListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView alarmClockRecyclerView, @NonNull ViewAppBarBinding appBar,
      @NonNull SwitchMaterial masterSwitch, @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.alarmClockRecyclerView = alarmClockRecyclerView;
    this.appBar = appBar;
    this.masterSwitch = masterSwitch;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJiaiSeriesAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJiaiSeriesAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflater returns the layout root; parent, when given,
    // only supplies layout params at this step.
    View root = inflater.inflate(R.layout.fragment_jiai_series_alarm_list, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJiaiSeriesAlarmListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup jumps past the return with id left at the missing view's id.
    missingId: {
      id = R.id.alarmClockRecyclerView;
      RecyclerView alarmClockRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alarmClockRecyclerView == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Wraps the app bar view in its own binding so that its inner views are reached as appBar's
      // fields.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.masterSwitch;
      SwitchMaterial masterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (masterSwitch == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. A root that is not a LinearLayout fails here
      // with a ClassCastException.
      return new FragmentJiaiSeriesAlarmListBinding((LinearLayout) rootView,
          alarmClockRecyclerView, binding_appBar, masterSwitch, saveSetting);
    }
    // Converts the numeric id into its resource name so that the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
