/*
 * Wraps the confirm-disagree dialog layout in typed references to its CardView root and two text
 * views, checkProtocol and stillDisagree. inflate creates the tree and defers to bind, which
 * returns a binding only when both children are found and otherwise throws naming the missing one.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentConfirmDisagreeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView checkProtocol;

  @NonNull
  public final TextView stillDisagree;

  public DialogFragmentConfirmDisagreeBinding(@NonNull CardView rootView,
      @NonNull TextView checkProtocol, @NonNull TextView stillDisagree) {
    this.rootView = rootView;
    this.checkProtocol = checkProtocol;
    this.stillDisagree = stillDisagree;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentConfirmDisagreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentConfirmDisagreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching; addView below runs only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_confirm_disagree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentConfirmDisagreeBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.checkProtocol;
      TextView checkProtocol = ViewBindings.findChildViewById(rootView, id);
      if (checkProtocol == null) {
        break missingId;
      }

      // Checked second, so if both views are missing the reported ID is checkProtocol, not this
      // one.
      id = R.id.stillDisagree;
      TextView stillDisagree = ViewBindings.findChildViewById(rootView, id);
      if (stillDisagree == null) {
        break missingId;
      }

      return new DialogFragmentConfirmDisagreeBinding((CardView) rootView, checkProtocol,
          stillDisagree);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; the
    // failure surfaces as a NullPointerException, not an inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
