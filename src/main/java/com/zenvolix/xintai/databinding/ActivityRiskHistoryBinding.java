/*
 * Binds the risk history screen, whose root is a CoordinatorLayout holding a RecyclerView list and
 * a SmartRefreshLayout. inflate builds the activity_risk_history tree, and bind finds both
 * children by id, in that order, throwing for the first one missing.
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

public final class ActivityRiskHistoryBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView historyRecordList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityRiskHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView historyRecordList, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.historyRecordList = historyRecordList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRiskHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRiskHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_risk_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRiskHistoryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the exception below.
    int id;
    missingId: {
      id = R.id.historyRecordList;
      RecyclerView historyRecordList = ViewBindings.findChildViewById(rootView, id);
      // Without historyRecordList, refreshLayout is never looked up, and the message names
      // historyRecordList.
      if (historyRecordList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ActivityRiskHistoryBinding((CoordinatorLayout) rootView, historyRecordList,
          refreshLayout);
    }
    // Example: a tree missing only refreshLayout passes the first check, leaves id at
    // R.id.refreshLayout, and throws with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
