/*
 * Binds the dialog_weight_big_diff layout: a ConstraintLayout root with a close icon, five reason
 * TextViews and a solution TextView. Its one inflate overload takes a parent and an attach flag
 * and delegates to bind. bind resolves the seven children in a fixed order and throws a
 * NullPointerException naming the first absent id.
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

public final class DialogWeightBigDiffBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  /**
   * reason1 through reason5 are bound from tvReason1 through tvReason5 in that order, so each
   * field maps to the id with the same number.
   */
  @NonNull
  public final TextView reason1;

  @NonNull
  public final TextView reason2;

  @NonNull
  public final TextView reason3;

  @NonNull
  public final TextView reason4;

  @NonNull
  public final TextView reason5;

  /**
   * Bound from tvScanFailSolution; closeIcon likewise comes from ivClose, so field names do not
   * match ids.
   */
  @NonNull
  public final TextView scanFailSolution;

  public DialogWeightBigDiffBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull TextView reason1, @NonNull TextView reason2,
      @NonNull TextView reason3, @NonNull TextView reason4, @NonNull TextView reason5,
      @NonNull TextView scanFailSolution) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.reason1 = reason1;
    this.reason2 = reason2;
    this.reason3 = reason3;
    this.reason4 = reason4;
    this.reason5 = reason5;
    this.scanFailSolution = scanFailSolution;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeightBigDiffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; when attachToParent is true, parent must
    // be non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_weight_big_diff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeightBigDiffBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // id is set before every search so a break reports the right view: if tvReason3 is missing,
    // ivClose, tvReason1 and tvReason2 are found, id is R.id.tvReason3 at the break, and tvReason4
    // onward is never searched.
    missingId: {
      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tvReason1;
      TextView reason1 = ViewBindings.findChildViewById(rootView, id);
      if (reason1 == null) {
        break missingId;
      }

      id = R.id.tvReason2;
      TextView reason2 = ViewBindings.findChildViewById(rootView, id);
      if (reason2 == null) {
        break missingId;
      }

      id = R.id.tvReason3;
      TextView reason3 = ViewBindings.findChildViewById(rootView, id);
      if (reason3 == null) {
        break missingId;
      }

      id = R.id.tvReason4;
      TextView reason4 = ViewBindings.findChildViewById(rootView, id);
      if (reason4 == null) {
        break missingId;
      }

      id = R.id.tvReason5;
      TextView reason5 = ViewBindings.findChildViewById(rootView, id);
      if (reason5 == null) {
        break missingId;
      }

      id = R.id.tvScanFailSolution;
      TextView scanFailSolution = ViewBindings.findChildViewById(rootView, id);
      if (scanFailSolution == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root makes this cast throw ClassCastException.
      return new DialogWeightBigDiffBinding((ConstraintLayout) rootView, closeIcon, reason1,
          reason2, reason3, reason4, reason5, scanFailSolution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
