/*
 * Binds dialog_cancel_invitation_confirm to four TextViews under a ConstraintLayout root. inflate
 * builds the tree and bind looks each view up by id, then constructs the binding. The first view
 * not found stops bind with a NullPointerException that gives its resource name, so a partly bound
 * object is never returned.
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

public final class DialogCancelInvitationConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvConfirmCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvThinkAgain;

  @NonNull
  public final TextView tvTitle;

  public DialogCancelInvitationConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvConfirmCancel, @NonNull TextView tvContent,
      @NonNull TextView tvThinkAgain, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvConfirmCancel = tvConfirmCancel;
    this.tvContent = tvContent;
    this.tvThinkAgain = tvThinkAgain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelInvitationConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot() in a dialog or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelInvitationConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only on request, so bind always sees this layout's
    // root. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cancel_invitation_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelInvitationConfirmBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The layout's ids are snake_case, such as tv_confirm_cancel, while the fields are
      // camelCase. The error message below shows the snake_case resource name.
      id = R.id.tv_confirm_cancel;
      TextView tvConfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_think_again;
      TextView tvThinkAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvThinkAgain == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException after all
      // four lookups have passed.
      return new DialogCancelInvitationConfirmBinding((ConstraintLayout) rootView, tvConfirmCancel,
          tvContent, tvThinkAgain, tvTitle);
    }
    // For example, if tv_content is absent, the break leaves id at R.id.tv_content and the message
    // ends with package:id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
