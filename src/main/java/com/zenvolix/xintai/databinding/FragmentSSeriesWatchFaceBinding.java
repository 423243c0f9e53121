/*
 * Binds the fragment_s_series_watch_face layout, finding its included collapsing app bar and its
 * list view beneath a CoordinatorLayout root; it throws, naming the first missing ID, when either
 * lookup fails.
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

public final class FragmentSSeriesWatchFaceBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  /**
   * The list is only located here; its adapter and layout manager must be set by the code that
   * uses this binding.
   */
  @NonNull
  public final RecyclerView watchFaceList;

  public FragmentSSeriesWatchFaceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull RecyclerView watchFaceList) {
    this.rootView = rootView;
    this.collapseAppBar = collapseAppBar;
    this.watchFaceList = watchFaceList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSSeriesWatchFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSSeriesWatchFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root comes back, then attaches by hand only
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_s_series_watch_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSSeriesWatchFaceBinding bind(@NonNull View rootView) {
    int id;
    // The app bar is checked first. If it is missing, id stays R.id.collapseAppBar and the list is
    // never looked up; if only the list is missing, id is R.id.watchFaceList.
    missingId: {
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // Exceptions from the nested bind propagate as they are rather than becoming the missing-ID
      // message.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.watchFaceList;
      RecyclerView watchFaceList = ViewBindings.findChildViewById(rootView, id);
      if (watchFaceList == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a CoordinatorLayout, even when both
      // children were found.
      return new FragmentSSeriesWatchFaceBinding((CoordinatorLayout) rootView, binding_collapseAppBar,
          watchFaceList);
    }
    // Resolves the failing ID to its package:id/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
