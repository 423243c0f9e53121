/*
 * Binds item_rv_main_notification, a ConstraintLayout row with text views for content, time, type
 * name and an unread dot, plus a type icon image. inflate builds the tree and hands the root to
 * bind. bind finds all five children by id and passes them with the root to the constructor, which
 * stores them in final fields. A missing child makes bind throw with its resource name instead of
 * returning, so bind never returns a partly filled binding.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvMainNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final TextView notificationTime;

  @NonNull
  public final ImageView notificationTypeIcon;

  @NonNull
  public final TextView notificationTypeName;

  @NonNull
  public final TextView unreadDot;

  public ItemRvMainNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationContent, @NonNull TextView notificationTime,
      @NonNull ImageView notificationTypeIcon, @NonNull TextView notificationTypeName,
      @NonNull TextView unreadDot) {
    this.rootView = rootView;
    this.notificationContent = notificationContent;
    this.notificationTime = notificationTime;
    this.notificationTypeIcon = notificationTypeIcon;
    this.notificationTypeName = notificationTypeName;
    this.unreadDot = unreadDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvMainNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that could not be found.
    int id;
    // Lookups go content, time, icon, type name, then unread dot. The first null ends the block
    // with id holding that view's id, so with notificationTime missing the message names it even
    // if later views are also absent.
    missingId: {
      id = R.id.notificationContent;
      TextView notificationContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notificationTime;
      TextView notificationTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationTime == null) {
        break missingId;
      }

      id = R.id.notificationTypeIcon;
      ImageView notificationTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationTypeIcon == null) {
        break missingId;
      }

      id = R.id.notificationTypeName;
      TextView notificationTypeName = ViewBindings.findChildViewById(rootView, id);
      if (notificationTypeName == null) {
        break missingId;
      }

      id = R.id.unreadDot;
      // unreadDot is resolved as a TextView, so the view with this id must be a TextView or a
      // subclass.
      TextView unreadDot = ViewBindings.findChildViewById(rootView, id);
      if (unreadDot == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ItemRvMainNotificationBinding((ConstraintLayout) rootView, notificationContent,
          notificationTime, notificationTypeIcon, notificationTypeName, unreadDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRvMainNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still applies parent's layout params. attachToParent set to true adds
    // the root below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_main_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
