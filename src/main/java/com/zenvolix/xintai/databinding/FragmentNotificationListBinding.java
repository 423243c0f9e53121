/*
 * Wraps the notification-list layout so callers get typed references instead of repeated view
 * lookups. The layout has a coordinator root, a collapsing app bar include, a RecyclerView and a
 * SmartRefreshLayout. Both inflate overloads end in bind. bind finds each required child by id,
 * wraps the app bar in its own binding and builds the instance. getRoot hands back the inflated
 * root, for use as the screen's content view.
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

public final class FragmentNotificationListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Holds the nested binding built from the app bar child, not the raw view, so the app bar's
   * inner views are reached through it.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final RecyclerView notificationList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentNotificationListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar,
      @NonNull RecyclerView notificationList, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.collapseAppBar = collapseAppBar;
    this.notificationList = notificationList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToRoot false, even when a parent is given, so the
    // parent only supplies layout params. Attaching is left to the addView below. attachToParent
    // may be true only with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so when several ids are missing only the first is reported. For
    // example, with both notificationList and refreshLayout absent, the message names
    // notificationList.
    missingId: {
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.notificationList;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout. Any other root type ends in a
      // ClassCastException here, not in the missing-view error.
      return new FragmentNotificationListBinding((CoordinatorLayout) rootView,
          binding_collapseAppBar, notificationList, refreshLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view as it is written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
