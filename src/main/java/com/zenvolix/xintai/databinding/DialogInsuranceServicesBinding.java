/*
 * Wraps the insurance-services dialog layout and exposes its root, a title icon, four text views
 * and an inner content container as final fields. An instance comes either from inflate, which
 * builds the layout and hands the new view to bind, or from calling bind on a view that is already
 * inflated. bind looks up every child by ID and fails with a NullPointerException naming the first
 * ID it cannot find, so a returned binding never holds a null view. Field names differ from the
 * layout IDs, for example titleIcon is found by ivTitleIcon and dialogContent by
 * viewDialogContent.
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

public final class DialogInsuranceServicesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final AppCompatImageView titleIcon;

  @NonNull
  public final TextView cancelInvitationText;

  @NonNull
  public final TextView notStartText;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments come in a different order from the fields: dialogContent is last here though it is
   * declared second, so positional callers must follow this signature rather than the field list.
   */
  public DialogInsuranceServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView titleIcon,
      @NonNull TextView cancelInvitationText, @NonNull TextView notStartText,
      @NonNull TextView startText, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull ConstraintLayout dialogContent) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.titleIcon = titleIcon;
    this.cancelInvitationText = cancelInvitationText;
    this.notStartText = notStartText;
    this.startText = startText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsuranceServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsuranceServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent without adding the view; the add happens below only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.dialog_insurance_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsuranceServicesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labelled block holds only the success path; any break skips the return and lands on the
    // error code after the block, with id still holding the ID of the view that was missing.
    missingId: {
      id = R.id.ivTitleIcon;
      AppCompatImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.tvCancelInvitation;
      TextView cancelInvitationText = ViewBindings.findChildViewById(rootView, id);
      if (cancelInvitationText == null) {
        break missingId;
      }

      id = R.id.tvNotStart;
      TextView notStartText = ViewBindings.findChildViewById(rootView, id);
      if (notStartText == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewDialogContent;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      // The root is cast without a check, so bind throws ClassCastException if the given view is
      // not a ConstraintLayout.
      return new DialogInsuranceServicesBinding((ConstraintLayout) rootView, titleIcon,
          cancelInvitationText, notStartText, startText, subtitleText, titleText, dialogContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
