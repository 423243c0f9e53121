/*
 * Binds the fragment_a_series_alarm_setting layout, a CoordinatorLayout holding a TextView, an
 * included app bar and a RecyclerView. inflate builds the tree and hands the root to bind. bind
 * resolves the children in order, wraps the app bar view in a ViewCollapseAppBarBinding, and
 * throws a NullPointerException naming the first absent id.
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

public final class FragmentASeriesAlarmSettingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView addAlarmClock;

  /**
   * Stores the ViewCollapseAppBarBinding made from the included view, not the view itself.
   */
  @NonNull
  public final ViewCollapseAppBarBinding appBar;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentASeriesAlarmSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addAlarmClock, @NonNull ViewCollapseAppBarBinding appBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addAlarmClock = addAlarmClock;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentASeriesAlarmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentASeriesAlarmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params; attaching is separate and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_a_series_alarm_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentASeriesAlarmSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // addAlarmClock is looked up first, so when both it and appBar are absent the error names
    // addAlarmClock, not appBar.
    missingId: {
      id = R.id.addAlarmClock;
      TextView addAlarmClock = ViewBindings.findChildViewById(rootView, id);
      if (addAlarmClock == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // ViewCollapseAppBarBinding.bind runs on the found view before recyclerView is searched, so
      // the wrapped binding exists before the last lookup.
      ViewCollapseAppBarBinding binding_appBar = ViewCollapseAppBarBinding.bind(appBar);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires a CoordinatorLayout root; another root type throws ClassCastException on this
      // cast.
      return new FragmentASeriesAlarmSettingBinding((CoordinatorLayout) rootView, addAlarmClock,
          binding_appBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
