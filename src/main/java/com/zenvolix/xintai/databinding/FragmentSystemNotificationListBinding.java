/*
 * Binds the fragment_system_notification_list layout: a ConstraintLayout root with an
 * AppCompatImageView, a RecyclerView, a SmartRefreshLayout and a TextView. Callers inflate through
 * either overload or call bind on an existing root. bind resolves the four ids in order and either
 * constructs the instance with all of them or throws an exception naming the first one missing. No
 * included layout is bound here, so every field holds a view directly.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSystemNotificationListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClearMessage;

  @NonNull
  public final RecyclerView notificationAllList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvTitle;

  public FragmentSystemNotificationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClearMessage, @NonNull RecyclerView notificationAllList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClearMessage = ivClearMessage;
    this.notificationAllList = notificationAllList;
    this.refreshLayout = refreshLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout root; when attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_system_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemNotificationListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order fixes which id is reported: if ivClearMessage and tvTitle are both missing, the
      // message names ivClearMessage.
      id = R.id.ivClearMessage;
      AppCompatImageView ivClearMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivClearMessage == null) {
        break missingId;
      }

      id = R.id.notificationAllList;
      RecyclerView notificationAllList = ViewBindings.findChildViewById(rootView, id);
      if (notificationAllList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout; any other class fails
      // with ClassCastException after all four lookups pass.
      return new FragmentSystemNotificationListBinding((ConstraintLayout) rootView, ivClearMessage,
          notificationAllList, refreshLayout, tvTitle);
    }
    // For a missing refreshLayout, id is R.id.refreshLayout and the message ends in
    // id/refreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
