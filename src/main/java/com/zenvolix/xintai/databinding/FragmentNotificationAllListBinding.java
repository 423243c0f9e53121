/*
 * Holds typed references to the views of the fragment_notification_all_list layout: a clear icon,
 * a title, a notification banner with its own text, and a list inside a refresh layout. Unlike the
 * other bindings in this package, it has no app bar and so no nested binding. inflate builds the
 * tree and passes its root to bind. bind looks up each ID in alphabetical order and builds the
 * binding only if all six are found; otherwise it throws naming the first absent one.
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

public final class FragmentNotificationAllListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An AppCompatImageView, so callers can treat it as an image view.
   */
  @NonNull
  public final AppCompatImageView ivClearMessage;

  @NonNull
  public final RecyclerView notificationAllList;

  /**
   * The refresh layout and notificationAllList are separate fields, so refreshing and list
   * contents can be handled apart.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvStartNotification;

  @NonNull
  public final TextView tvTitle;

  /**
   * viewNotify is a ConstraintLayout container, distinct from the tvStartNotification text found
   * by its own ID.
   */
  @NonNull
  public final ConstraintLayout viewNotify;

  public FragmentNotificationAllListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClearMessage, @NonNull RecyclerView notificationAllList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvStartNotification,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout viewNotify) {
    this.rootView = rootView;
    this.ivClearMessage = ivClearMessage;
    this.notificationAllList = notificationAllList;
    this.refreshLayout = refreshLayout;
    this.tvStartNotification = tvStartNotification;
    this.tvTitle = tvTitle;
    this.viewNotify = viewNotify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationAllListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification_all_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationAllListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The first lookup here is ivClearMessage, since there is no appBar and the IDs run in
      // alphabetical order; if it is absent, no other view is looked up.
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

      id = R.id.tvStartNotification;
      TextView tvStartNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvStartNotification == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewNotify;
      ConstraintLayout viewNotify = ViewBindings.findChildViewById(rootView, id);
      if (viewNotify == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast then requires the layout root to be a
      // ConstraintLayout.
      return new FragmentNotificationAllListBinding((ConstraintLayout) rootView, ivClearMessage,
          notificationAllList, refreshLayout, tvStartNotification, tvTitle, viewNotify);
    }
    // id holds the ID that ended the block, such as R.id.viewNotify when only that container is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
