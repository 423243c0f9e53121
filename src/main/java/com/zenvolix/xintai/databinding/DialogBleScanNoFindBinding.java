/*
 * Binds the dialog_ble_scan_no_find layout to typed references. inflate creates the tree, and bind
 * looks up three ImageViews and six TextViews by id before calling the constructor. The first id
 * that is not found ends the lookups and is reported by resource name in a NullPointerException,
 * so no partly filled binding is ever returned.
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

public final class DialogBleScanNoFindBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLinkOff;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final TextView tvScanFailSolution;

  @NonNull
  public final TextView tvSolution1;

  @NonNull
  public final TextView tvSolution2;

  @NonNull
  public final TextView tvSolution3;

  @NonNull
  public final TextView tvSolution4;

  @NonNull
  public final TextView tvSolution5;

  /**
   * Stores the nine child views and the root as given; bind calls this only once every lookup has
   * succeeded.
   */
  public DialogBleScanNoFindBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivLinkOff, @NonNull ImageView ivTopBg,
      @NonNull TextView tvScanFailSolution, @NonNull TextView tvSolution1,
      @NonNull TextView tvSolution2, @NonNull TextView tvSolution3, @NonNull TextView tvSolution4,
      @NonNull TextView tvSolution5) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivLinkOff = ivLinkOff;
    this.ivTopBg = ivTopBg;
    this.tvScanFailSolution = tvScanFailSolution;
    this.tvSolution1 = tvSolution1;
    this.tvSolution2 = tvSolution2;
    this.tvSolution3 = tvSolution3;
    this.tvSolution4 = tvSolution4;
    this.tvSolution5 = tvSolution5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBleScanNoFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards, so bind always gets the dialog's own root
    // even when a parent is supplied.
    View root = inflater.inflate(R.layout.dialog_ble_scan_no_find, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBleScanNoFindBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order. For example, if tvSolution3 is absent, the block exits with id
    // set to R.id.tvSolution3, and tvSolution4 and tvSolution5 are never searched.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLinkOff;
      ImageView ivLinkOff = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkOff == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.tvScanFailSolution;
      TextView tvScanFailSolution = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFailSolution == null) {
        break missingId;
      }

      id = R.id.tvSolution1;
      TextView tvSolution1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSolution1 == null) {
        break missingId;
      }

      id = R.id.tvSolution2;
      TextView tvSolution2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSolution2 == null) {
        break missingId;
      }

      id = R.id.tvSolution3;
      TextView tvSolution3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSolution3 == null) {
        break missingId;
      }

      id = R.id.tvSolution4;
      TextView tvSolution4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSolution4 == null) {
        break missingId;
      }

      id = R.id.tvSolution5;
      TextView tvSolution5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSolution5 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws a ClassCastException even
      // though every child was found.
      return new DialogBleScanNoFindBinding((ConstraintLayout) rootView, ivClose, ivLinkOff, ivTopBg,
          tvScanFailSolution, tvSolution1, tvSolution2, tvSolution3, tvSolution4, tvSolution5);
    }
    // Reached only through a break, so id is always the view that failed. The resource name makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
