/*
 * Binds the VIP dialog layout: inflate builds R.layout.dialog_fragment_vip and passes its root to
 * bind, and bind resolves four text views and one inner ConstraintLayout by id. All five views and
 * the root are kept in final fields, so a binding never changes after construction. A missing
 * child aborts bind with a NullPointerException carrying the resource name, and a root of the
 * wrong type fails the final cast.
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

public final class DialogFragmentVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNotStartVip;

  @NonNull
  public final TextView tvStartVip;

  @NonNull
  public final TextView tvSubtitleVip;

  @NonNull
  public final TextView tvTitleVip;

  /**
   * This is a ConstraintLayout nested inside the layout and found by its own id. It is a different
   * view from rootView, which is the layout's top element.
   */
  @NonNull
  public final ConstraintLayout viewDialogContent;

  public DialogFragmentVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvNotStartVip, @NonNull TextView tvStartVip,
      @NonNull TextView tvSubtitleVip, @NonNull TextView tvTitleVip,
      @NonNull ConstraintLayout viewDialogContent) {
    this.rootView = rootView;
    this.tvNotStartVip = tvNotStartVip;
    this.tvStartVip = tvStartVip;
    this.tvSubtitleVip = tvSubtitleVip;
    this.tvTitleVip = tvTitleVip;
    this.viewDialogContent = viewDialogContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params sized for that
    // parent. Adding the view is then left to the attachToParent branch, which throws if parent is
    // null.
    View root = inflater.inflate(R.layout.dialog_fragment_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in the order the fields are declared. For example, with both tvStartVip and
    // tvTitleVip absent, the exception names tvStartVip. ViewBindings.findChildViewById returns
    // null when no view with the id is found, and that null is what triggers each break.
    missingId: {
      id = R.id.tvNotStartVip;
      TextView tvNotStartVip = ViewBindings.findChildViewById(rootView, id);
      if (tvNotStartVip == null) {
        break missingId;
      }

      id = R.id.tvStartVip;
      TextView tvStartVip = ViewBindings.findChildViewById(rootView, id);
      if (tvStartVip == null) {
        break missingId;
      }

      id = R.id.tvSubtitleVip;
      TextView tvSubtitleVip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleVip == null) {
        break missingId;
      }

      id = R.id.tvTitleVip;
      TextView tvTitleVip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleVip == null) {
        break missingId;
      }

      id = R.id.viewDialogContent;
      ConstraintLayout viewDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogContent == null) {
        break missingId;
      }

      return new DialogFragmentVipBinding((ConstraintLayout) rootView, tvNotStartVip, tvStartVip,
          tvSubtitleVip, tvTitleVip, viewDialogContent);
    }
    // getResourceName turns the numeric id into a readable package:type/entry string for the
    // message. It would itself throw Resources.NotFoundException for an id the resources do not
    // know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
