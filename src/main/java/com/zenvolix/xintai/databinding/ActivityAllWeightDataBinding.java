/*
 * Maps the all-weight-data layout, whose root is a CoordinatorLayout, onto typed references for a
 * collapsing app bar, a SmartRefreshLayout and a RecyclerView. The inflate overloads hand the
 * unattached root to bind. bind finds the three children in order, wraps the app bar in
 * ViewCollapseAppBarBinding, and throws a NullPointerException naming the first id it cannot find.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityAllWeightDataBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Nested binding for the collapsing app bar, built in bind from the view with id collapseAppBar.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView weightRecycler;

  public ActivityAllWeightDataBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView weightRecycler) {
    this.rootView = rootView;
    this.collapseAppBar = collapseAppBar;
    this.refreshLayout = refreshLayout;
    this.weightRecycler = weightRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllWeightDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllWeightDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's CoordinatorLayout root, which bind
    // casts. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_all_weight_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllWeightDataBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // Built before refreshLayout and weightRecycler are looked up, so anything this call throws
      // is raised ahead of those lookups.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.weightRecycler;
      RecyclerView weightRecycler = ViewBindings.findChildViewById(rootView, id);
      if (weightRecycler == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout; otherwise ClassCastException is
      // thrown.
      return new ActivityAllWeightDataBinding((CoordinatorLayout) rootView,
          binding_collapseAppBar, refreshLayout, weightRecycler);
    }
    // If weightRecycler alone is absent, id was last set to R.id.weightRecycler, and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
