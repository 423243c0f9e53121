/*
 * Binds the fragment_s_series_alarm_setting layout to final fields. The inflate overloads produce
 * the view tree, bind checks three required children in order and builds the binding, and getRoot
 * returns the CoordinatorLayout root. A missing child stops bind with an exception naming its id,
 * so no partial binding is returned.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentSSeriesAlarmSettingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView addNewAlarm;

  /**
   * This is a nested binding for the included collapseAppBar view, whose children are reached
   * through it rather than through fields here.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentSSeriesAlarmSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addNewAlarm, @NonNull ViewCollapseAppBarBinding collapseAppBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addNewAlarm = addNewAlarm;
    this.collapseAppBar = collapseAppBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSSeriesAlarmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSSeriesAlarmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own root, which bind casts. Attaching,
    // if requested, is done by addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_s_series_alarm_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSSeriesAlarmSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run addNewAlarm, collapseAppBar, then recyclerView. The first null breaks out with
    // id naming that view, so if all three are absent the message names addNewAlarm.
    missingId: {
      id = R.id.addNewAlarm;
      TextView addNewAlarm = ViewBindings.findChildViewById(rootView, id);
      if (addNewAlarm == null) {
        break missingId;
      }

      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new FragmentSSeriesAlarmSettingBinding((CoordinatorLayout) rootView, addNewAlarm,
          binding_collapseAppBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
