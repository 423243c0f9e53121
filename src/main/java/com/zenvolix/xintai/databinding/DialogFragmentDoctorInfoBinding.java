/*
 * Wraps the doctor-info dialog layout: a CardView root with an avatar image, name, title and
 * description texts, a close image, a header title text and a cancelBinding text. inflate builds
 * the tree and bind resolves the seven children in a fixed order, returning a binding only when
 * all exist and otherwise throwing with the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentDoctorInfoBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Bound from ID cancelBinding; the field name adds a View suffix.
   */
  @NonNull
  public final TextView cancelBindingView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView doctorAvatar;

  @NonNull
  public final TextView doctorDesc;

  @NonNull
  public final TextView doctorName;

  @NonNull
  public final TextView doctorTitle;

  /**
   * Bound from title, an ID declared in androidx.media's R class rather than the app's own.
   */
  @NonNull
  public final TextView titleText;

  public DialogFragmentDoctorInfoBinding(@NonNull CardView rootView,
      @NonNull TextView cancelBindingView, @NonNull ImageView closeButton,
      @NonNull ImageView doctorAvatar, @NonNull TextView doctorDesc,
      @NonNull TextView doctorName, @NonNull TextView doctorTitle, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelBindingView = cancelBindingView;
    this.closeButton = closeButton;
    this.doctorAvatar = doctorAvatar;
    this.doctorDesc = doctorDesc;
    this.doctorName = doctorName;
    this.doctorTitle = doctorTitle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDoctorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDoctorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView below does so only on request, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_doctor_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDoctorInfoBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.cancelBinding;
      TextView cancelBindingView = ViewBindings.findChildViewById(rootView, id);
      if (cancelBindingView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.doctorAvatar;
      ImageView doctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (doctorAvatar == null) {
        break missingId;
      }

      id = R.id.doctorDesc;
      TextView doctorDesc = ViewBindings.findChildViewById(rootView, id);
      if (doctorDesc == null) {
        break missingId;
      }

      id = R.id.doctorName;
      TextView doctorName = ViewBindings.findChildViewById(rootView, id);
      if (doctorName == null) {
        break missingId;
      }

      id = R.id.doctorTitle;
      TextView doctorTitle = ViewBindings.findChildViewById(rootView, id);
      if (doctorTitle == null) {
        break missingId;
      }

      // Checked last, so a missing title is reported only when the other six views were all found.
      id = androidx.media.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Eight arguments with repeated TextView and ImageView types follow the constructor's order;
      // swapping two of the same type would compile but bind the wrong views.
      return new DialogFragmentDoctorInfoBinding((CardView) rootView, cancelBindingView,
          closeButton, doctorAvatar, doctorDesc, doctorName, doctorTitle, titleText);
    }
    // If the ID is not a known resource, getResourceName throws Resources.NotFoundException,
    // replacing the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
