/*
 * Connects the alarm fragment layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up the app bar and the recycler view under that
 * root and stores them, with the root, in one object whose fields are all final. The app bar's own
 * children are reached through a nested ViewAppBarBinding. If either view is absent, bind throws,
 * so a caller gets either a complete binding or an exception.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentTwSeriesAlarmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentTwSeriesAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwSeriesAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwSeriesAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit that
    // container. Attaching is left to the next step, so the same detached-or-attached root reaches
    // bind in both cases.
    View root = inflater.inflate(R.layout.fragment_tw_series_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwSeriesAlarmBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Leaving this block, by the break or by skipping the unmatched if, leads to the throw with id
    // still naming the last lookup tried. For example, a null appBar leaves id at R.id.appBar, and
    // the recycler view is then never looked up.
    missingId: {
      View appBar;
      id = R.id.appBar;
      appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar != null) {
        ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
          // The cast requires the layout's root to be a LinearLayout. The appBar field receives
          // the nested binding, not the raw view.
          return new FragmentTwSeriesAlarmBinding((LinearLayout) rootView, binding_appBar,
              recyclerView);
        }
        break missingId;
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
