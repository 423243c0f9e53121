/*
 * Provides typed references to the evaluation list screen's views: a collapsing app bar, a
 * RecyclerView and the SmartRefreshLayout around it. This screen uses its own layout resource,
 * fragment_evaluation_list, but has the same view set as the history list. bind looks up the three
 * IDs in order and either returns a fully filled object or throws with the first missing ID. The
 * inflate methods always end in bind.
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

public final class FragmentEvaluationListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final RecyclerView evaluationList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Assigns the four references without checking them. bind calls it only after all lookups
   * succeed.
   */
  public FragmentEvaluationListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull RecyclerView evaluationList,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.collapseAppBar = collapseAppBar;
    this.evaluationList = evaluationList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvaluationListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached with no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvaluationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent. The parent only shapes layout params, and attaching
    // happens in the addView call below, which fails with a null parent.
    View root = inflater.inflate(R.layout.fragment_evaluation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvaluationListBinding bind(@NonNull View rootView) {
    int id;
    // Writing id before each lookup lets one error path after the block report whichever view was
    // missing.
    missingId: {
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // The included app bar is bound into its own binding immediately after its view is found.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.evaluationList;
      RecyclerView evaluationList = ViewBindings.findChildViewById(rootView, id);
      if (evaluationList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // This cast requires a CoordinatorLayout root; any other root type raises
      // ClassCastException.
      return new FragmentEvaluationListBinding((CoordinatorLayout) rootView, binding_collapseAppBar,
          evaluationList, refreshLayout);
    }
    // The name comes from the resources of the view passed in. A missing evaluationList, for
    // instance, yields a message ending in id/evaluationList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
