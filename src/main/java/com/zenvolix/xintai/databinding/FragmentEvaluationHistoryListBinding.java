/*
 * Gives typed access to the evaluation history screen's views: a collapsing app bar, a
 * RecyclerView for the list and the SmartRefreshLayout around it. Instances come from bind, either
 * called directly or reached through the inflate methods. bind checks the three IDs in order and
 * throws with the name of the first one missing, so a returned object always has every field
 * filled.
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

public final class FragmentEvaluationHistoryListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * This is a nested binding, built from the included app bar view, rather than the view itself.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final RecyclerView evaluationList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentEvaluationHistoryListBinding(@NonNull CoordinatorLayout rootView,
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
  public static FragmentEvaluationHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params. The caller places getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvaluationHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout's root. When attachToParent
    // is true, it is added with addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_evaluation_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvaluationHistoryListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it names the view that was not found, and
    // the code after the block reports it.
    missingId: {
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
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

      // The root passed to bind must be a CoordinatorLayout, or this cast throws
      // ClassCastException.
      return new FragmentEvaluationHistoryListBinding((CoordinatorLayout) rootView, binding_collapseAppBar,
          evaluationList, refreshLayout);
    }
    // For example, a layout without the refresh layout passes the first two checks, then breaks
    // with id still set to refreshLayout, and that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
