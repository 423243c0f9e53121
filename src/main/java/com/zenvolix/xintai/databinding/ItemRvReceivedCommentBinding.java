/*
 * Binds a received-comment notification row: a ConstraintLayout root with two ShapeableImageViews,
 * five TextViews and one plain View. Either inflate builds the row from its layout and passes it
 * to bind, or bind wraps a view inflated elsewhere. bind looks up all eight children by ID in
 * field order and builds the binding, whose fields never change, only when every one is found. The
 * first absent child aborts with a NullPointerException carrying its resource name.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRvReceivedCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView commentArticleCover;

  @NonNull
  public final TextView commentNotificationContent;

  @NonNull
  public final ShapeableImageView commentNotificationIcon;

  @NonNull
  public final TextView commentNotificationOriginContent;

  @NonNull
  public final TextView commentNotificationTime;

  @NonNull
  public final TextView commentNotificationTitle;

  @NonNull
  public final TextView reply;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View unreadDot;

  /**
   * Arguments must come in the same order as the fields. Several share the TextView type, so
   * swapping two of them still compiles but binds the wrong views.
   */
  public ItemRvReceivedCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView commentArticleCover,
      @NonNull TextView commentNotificationContent,
      @NonNull ShapeableImageView commentNotificationIcon,
      @NonNull TextView commentNotificationOriginContent,
      @NonNull TextView commentNotificationTime, @NonNull TextView commentNotificationTitle,
      @NonNull TextView reply, @NonNull View unreadDot) {
    this.rootView = rootView;
    this.commentArticleCover = commentArticleCover;
    this.commentNotificationContent = commentNotificationContent;
    this.commentNotificationIcon = commentNotificationIcon;
    this.commentNotificationOriginContent = commentNotificationOriginContent;
    this.commentNotificationTime = commentNotificationTime;
    this.commentNotificationTitle = commentNotificationTitle;
    this.reply = reply;
    this.unreadDot = unreadDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvReceivedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the row is returned instead of parent. When attachToParent is
    // true, the row is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_rv_received_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvReceivedCommentBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    // id always holds the ID being tried. For example, if the first three children exist but
    // commentNotificationOriginContent does not, the block exits with that ID and the remaining
    // four lookups never run.
    missingId: {
      id = R.id.commentArticleCover;
      ShapeableImageView commentArticleCover = ViewBindings.findChildViewById(rootView, id);
      if (commentArticleCover == null) {
        break missingId;
      }

      id = R.id.commentNotificationContent;
      TextView commentNotificationContent = ViewBindings.findChildViewById(rootView, id);
      if (commentNotificationContent == null) {
        break missingId;
      }

      id = R.id.commentNotificationIcon;
      ShapeableImageView commentNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentNotificationIcon == null) {
        break missingId;
      }

      id = R.id.commentNotificationOriginContent;
      TextView commentNotificationOriginContent = ViewBindings.findChildViewById(rootView, id);
      if (commentNotificationOriginContent == null) {
        break missingId;
      }

      id = R.id.commentNotificationTime;
      TextView commentNotificationTime = ViewBindings.findChildViewById(rootView, id);
      if (commentNotificationTime == null) {
        break missingId;
      }

      id = R.id.commentNotificationTitle;
      TextView commentNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentNotificationTitle == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.unreadDot;
      View unreadDot = ViewBindings.findChildViewById(rootView, id);
      if (unreadDot == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException, even
      // though all eight lookups have succeeded.
      return new ItemRvReceivedCommentBinding((ConstraintLayout) rootView, commentArticleCover,
          commentNotificationContent, commentNotificationIcon, commentNotificationOriginContent,
          commentNotificationTime, commentNotificationTitle, reply, unreadDot);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
