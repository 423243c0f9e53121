/*
 * Gives typed access to five views of the activity_message_early_warning layout, whose root must
 * be a ConstraintLayout. bind looks them up in order and stops at the first absent one. Most field
 * names differ from the layout ids: backButton comes from ivBack, clearMessageButton from
 * ivClearMessage, notificationList from notificationEarlyList, and title from tvTitle. Renaming a
 * layout id therefore means changing the id in bind, not the field. refreshLayout is a
 * SmartRefreshLayout from an outside refresh library.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ActivityMessageEarlyWarningBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the element with id ivClearMessage must
   * be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView clearMessageButton;

  @NonNull
  public final RecyclerView notificationList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  /**
   * Assigns the already-found views without checking them.
   */
  public ActivityMessageEarlyWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull AppCompatImageView clearMessageButton,
      @NonNull RecyclerView notificationList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearMessageButton = clearMessageButton;
    this.notificationList = notificationList;
    this.refreshLayout = refreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageEarlyWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageEarlyWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching follows, and only on request.
    View root = inflater.inflate(R.layout.activity_message_early_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageEarlyWarningBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Error text uses layout ids, not field names. If the list is absent, the message names
    // notificationEarlyList, not notificationList.
    missingId: {
      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivClearMessage;
      AppCompatImageView clearMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (clearMessageButton == null) {
        break missingId;
      }

      id = R.id.notificationEarlyList;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Built only after all five lookups succeed; the root cast to ConstraintLayout is the last
      // check.
      return new ActivityMessageEarlyWarningBinding((ConstraintLayout) rootView, backButton,
          clearMessageButton, notificationList, refreshLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
