/*
 * Binds the tip dialog layout to typed fields: a ConstraintLayout root with an AppCompatImageView
 * named closeDialog and a message TextView. Inflation and direct binding both go through bind,
 * which fetches both children by id and throws, naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeDialog;

  @NonNull
  public final TextView message;

  public DialogFragmentTipBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull AppCompatImageView closeDialog,
                                   @NonNull TextView message) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached, and layout params declared on the root
    // element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. When attachToParent is true the root is added
    // explicitly, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTipBinding bind(@NonNull View rootView) {
    int id;
    // closeDialog is looked up first, so if both views are absent the exception names
    // R.id.closeDialog.
    missingId: {
      id = R.id.closeDialog;
      AppCompatImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new DialogFragmentTipBinding((ConstraintLayout) rootView, closeDialog, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
