/*
 * Turns the fragment_g_series_alarm_setting layout into a binding with a CoordinatorLayout root, a
 * collapsing app bar include stored under the name coordinatorAppBar, and a RecyclerView. inflate
 * builds the tree and bind resolves both children, throwing a NullPointerException that names the
 * first missing id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentGSeriesAlarmSettingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Nested binding built from the view with id coordinatorAppBar; the included view is
   * coordinatorAppBar.getRoot().
   */
  @NonNull
  public final ViewCollapseAppBarBinding coordinatorAppBar;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentGSeriesAlarmSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewCollapseAppBarBinding coordinatorAppBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.coordinatorAppBar = coordinatorAppBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGSeriesAlarmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGSeriesAlarmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; adding the view happens below and
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_g_series_alarm_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGSeriesAlarmSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.coordinatorAppBar;
      View coordinatorAppBar = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorAppBar == null) {
        break missingId;
      }
      // Bound before recyclerView is looked up, so an error from inside the include comes first.
      ViewCollapseAppBarBinding binding_coordinatorAppBar = ViewCollapseAppBarBinding.bind(coordinatorAppBar);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes a CoordinatorLayout root; another root type gives ClassCastException.
      return new FragmentGSeriesAlarmSettingBinding((CoordinatorLayout) rootView,
          binding_coordinatorAppBar, recyclerView);
    }
    // Example: if recyclerView was null, id is R.id.recyclerView here and the message ends with
    // id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
