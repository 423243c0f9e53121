/*
 * Binds the dialog_fragment_bind_doctor layout, whose CardView root holds two ConstraintLayouts,
 * two ImageViews, an AppCompatImageView and three TextViews. Either inflate overload creates the
 * view tree and delegates to bind. bind resolves eight ids in a fixed order and constructs the
 * binding only when all of them are found. A missing view stops the lookups and is reported by
 * resource name in a NullPointerException.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentBindDoctorBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView bindDefMgrIcon;

  /**
   * The view with this id must be a ConstraintLayout or a subclass. findChildViewById returns an
   * unchecked generic type, so a mismatch fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ConstraintLayout bindDefMgrLayout;

  @NonNull
  public final TextView bindDefMgrTitle;

  /**
   * Declared as AppCompatImageView, so a plain ImageView carrying this id would fail the same cast
   * in bind.
   */
  @NonNull
  public final AppCompatImageView closeDialog;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView scanToBindIcon;

  @NonNull
  public final ConstraintLayout scanToBindLayout;

  @NonNull
  public final TextView scanToBindTitle;

  /**
   * Stores the nine references unchecked. Two ConstraintLayout and two ImageView parameters sit
   * side by side, so a swapped argument would still compile.
   */
  public DialogFragmentBindDoctorBinding(@NonNull CardView rootView,
      @NonNull ImageView bindDefMgrIcon, @NonNull ConstraintLayout bindDefMgrLayout,
      @NonNull TextView bindDefMgrTitle, @NonNull AppCompatImageView closeDialog,
      @NonNull TextView dialogTitle, @NonNull ImageView scanToBindIcon,
      @NonNull ConstraintLayout scanToBindLayout, @NonNull TextView scanToBindTitle) {
    this.rootView = rootView;
    this.bindDefMgrIcon = bindDefMgrIcon;
    this.bindDefMgrLayout = bindDefMgrLayout;
    this.bindDefMgrTitle = bindDefMgrTitle;
    this.closeDialog = closeDialog;
    this.dialogTitle = dialogTitle;
    this.scanToBindIcon = scanToBindIcon;
    this.scanToBindLayout = scanToBindLayout;
    this.scanToBindTitle = scanToBindTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentBindDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBindDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching and then calling addView keeps the CardView as
    // the returned root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_bind_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBindDoctorBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Example: if closeDialog and scanToBindTitle are both missing, closeDialog is reached first,
    // so the exception names only it. scanToBindTitle is reported on the next run, once
    // closeDialog exists.
    missingId: {
      id = R.id.bindDefMgrIcon;
      ImageView bindDefMgrIcon = ViewBindings.findChildViewById(rootView, id);
      if (bindDefMgrIcon == null) {
        break missingId;
      }

      id = R.id.bindDefMgrLayout;
      ConstraintLayout bindDefMgrLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindDefMgrLayout == null) {
        break missingId;
      }

      id = R.id.bindDefMgrTitle;
      TextView bindDefMgrTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindDefMgrTitle == null) {
        break missingId;
      }

      id = R.id.closeDialog;
      AppCompatImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.scanToBindIcon;
      ImageView scanToBindIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanToBindIcon == null) {
        break missingId;
      }

      id = R.id.scanToBindLayout;
      ConstraintLayout scanToBindLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanToBindLayout == null) {
        break missingId;
      }

      id = R.id.scanToBindTitle;
      TextView scanToBindTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanToBindTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other type throws
      // ClassCastException.
      return new DialogFragmentBindDoctorBinding((CardView) rootView, bindDefMgrIcon,
          bindDefMgrLayout, bindDefMgrTitle, closeDialog, dialogTitle, scanToBindIcon,
          scanToBindLayout, scanToBindTitle);
    }
    // getResourceName maps the id left by the break back to its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
