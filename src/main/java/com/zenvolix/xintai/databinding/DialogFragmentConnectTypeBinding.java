/*
 * Wraps the connect-type dialog layout: a CardView root with a constraint-layout group, an avatar
 * image, a title text, a close icon and a dialog title. inflate builds the view tree and bind
 * resolves all five children by ID, returning a binding only when every lookup succeeds.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentConnectTypeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ConstraintLayout bindForMyselfGroup;

  @NonNull
  public final ImageView bindSelfAvatar;

  @NonNull
  public final TextView bindSelfTitle;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView dialogTitle;

  public DialogFragmentConnectTypeBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout bindForMyselfGroup, @NonNull ImageView bindSelfAvatar,
      @NonNull TextView bindSelfTitle, @NonNull ImageView closeDialog,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.bindForMyselfGroup = bindForMyselfGroup;
    this.bindSelfAvatar = bindSelfAvatar;
    this.bindSelfTitle = bindSelfTitle;
    this.closeDialog = closeDialog;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentConnectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, and with no parent the inflater has no container to derive its
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentConnectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching; addView below does it only on request, and a
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.dialog_fragment_connect_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentConnectTypeBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.bindForMyselfGroup;
      // ViewBindings.findChildViewById searches the root's descendants, so the group may sit at
      // any depth, not only as a direct child.
      ConstraintLayout bindForMyselfGroup = ViewBindings.findChildViewById(rootView, id);
      if (bindForMyselfGroup == null) {
        break missingId;
      }

      id = R.id.bindSelfAvatar;
      ImageView bindSelfAvatar = ViewBindings.findChildViewById(rootView, id);
      if (bindSelfAvatar == null) {
        break missingId;
      }

      id = R.id.bindSelfTitle;
      TextView bindSelfTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindSelfTitle == null) {
        break missingId;
      }

      id = R.id.closeDialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      // dialogTitle is checked last, so it is reported only when all four earlier views were
      // found.
      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; two ImageViews and two TextViews
      // are passed, so swapping same-typed arguments would still compile but wire the wrong views.
      return new DialogFragmentConnectTypeBinding((CardView) rootView, bindForMyselfGroup,
          bindSelfAvatar, bindSelfTitle, closeDialog, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
