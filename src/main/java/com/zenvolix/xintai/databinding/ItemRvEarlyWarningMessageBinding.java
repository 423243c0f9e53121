/*
 * Binds the item_rv_early_warning_message layout, a ConstraintLayout with an unread marker image,
 * a plain line view, a date and two message texts, to typed fields. inflate builds the tree and
 * passes it to bind. bind resolves the five children by id in order and constructs the binding.
 * getRoot returns the ConstraintLayout.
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

public final class ItemRvEarlyWarningMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivUnread;

  /**
   * line is typed as plain View, so any view class placed under that id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessageDesc;

  @NonNull
  public final TextView tvMessageName;

  public ItemRvEarlyWarningMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivUnread, @NonNull View line, @NonNull TextView tvDate,
      @NonNull TextView tvMessageDesc, @NonNull TextView tvMessageName) {
    this.rootView = rootView;
    this.ivUnread = ivUnread;
    this.line = line;
    this.tvDate = tvDate;
    this.tvMessageDesc = tvMessageDesc;
    this.tvMessageName = tvMessageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvEarlyWarningMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_early_warning_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvEarlyWarningMessageBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    // Five lookups run in sequence, and the first null one breaks out to the throw. If tvDate and
    // tvMessageName are both missing, the message reports tvDate.
    missingId: {
      id = R.id.ivUnread;
      ShapeableImageView ivUnread = ViewBindings.findChildViewById(rootView, id);
      if (ivUnread == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMessageDesc;
      TextView tvMessageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDesc == null) {
        break missingId;
      }

      id = R.id.tvMessageName;
      TextView tvMessageName = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageName == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every child is found, so a wrong root
      // class shows up here as ClassCastException.
      return new ItemRvEarlyWarningMessageBinding((ConstraintLayout) rootView, ivUnread, line, tvDate,
          tvMessageDesc, tvMessageName);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in id/
    // followed by the missing entry name, such as id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
