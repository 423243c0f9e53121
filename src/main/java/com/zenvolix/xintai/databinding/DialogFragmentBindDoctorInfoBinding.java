/*
 * Binds the dialog_fragment_bind_doctor_info layout: a ConstraintLayout root with a FrameLayout,
 * two ImageViews, five TextViews and a RecyclerView. inflate builds the tree and hands it to bind,
 * which looks up the nine ids in order and only then calls the constructor. A null lookup ends the
 * sequence and is reported by resource name in a NullPointerException. The binding only holds the
 * views and sets no adapter, text or listener on any of them.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentBindDoctorInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bindAction;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView doctorAvatar;

  @NonNull
  public final TextView doctorDep;

  @NonNull
  public final TextView doctorName;

  @NonNull
  public final TextView doctorSubName;

  @NonNull
  public final RecyclerView doctorTeamRecyclerView;

  @NonNull
  public final TextView doctorTeamTitle;

  @NonNull
  public final FrameLayout flTopView;

  /**
   * Assigns the ten references without checks. Five TextView parameters in a row mean a misordered
   * call would still compile and bind the wrong views.
   */
  public DialogFragmentBindDoctorInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bindAction, @NonNull ImageView close, @NonNull ImageView doctorAvatar,
      @NonNull TextView doctorDep, @NonNull TextView doctorName, @NonNull TextView doctorSubName,
      @NonNull RecyclerView doctorTeamRecyclerView, @NonNull TextView doctorTeamTitle,
      @NonNull FrameLayout flTopView) {
    this.rootView = rootView;
    this.bindAction = bindAction;
    this.close = close;
    this.doctorAvatar = doctorAvatar;
    this.doctorDep = doctorDep;
    this.doctorName = doctorName;
    this.doctorSubName = doctorSubName;
    this.doctorTeamRecyclerView = doctorTeamRecyclerView;
    this.doctorTeamTitle = doctorTeamTitle;
    this.flTopView = flTopView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentBindDoctorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root keeps no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBindDoctorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root itself. addView then attaches
    // it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_bind_doctor_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBindDoctorInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Example: if only flTopView is missing, the eight earlier lookups succeed and id is
    // R.id.flTopView when the break runs. The exception then names that view.
    missingId: {
      id = R.id.bindAction;
      TextView bindAction = ViewBindings.findChildViewById(rootView, id);
      if (bindAction == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.doctorAvatar;
      ImageView doctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (doctorAvatar == null) {
        break missingId;
      }

      id = R.id.doctorDep;
      TextView doctorDep = ViewBindings.findChildViewById(rootView, id);
      if (doctorDep == null) {
        break missingId;
      }

      id = R.id.doctorName;
      TextView doctorName = ViewBindings.findChildViewById(rootView, id);
      if (doctorName == null) {
        break missingId;
      }

      id = R.id.doctorSubName;
      TextView doctorSubName = ViewBindings.findChildViewById(rootView, id);
      if (doctorSubName == null) {
        break missingId;
      }

      id = R.id.doctorTeamRecyclerView;
      // The view with this id must be a RecyclerView or a subclass; otherwise the unchecked cast
      // fails with ClassCastException.
      RecyclerView doctorTeamRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (doctorTeamRecyclerView == null) {
        break missingId;
      }

      id = R.id.doctorTeamTitle;
      TextView doctorTeamTitle = ViewBindings.findChildViewById(rootView, id);
      if (doctorTeamTitle == null) {
        break missingId;
      }

      id = R.id.flTopView;
      FrameLayout flTopView = ViewBindings.findChildViewById(rootView, id);
      if (flTopView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new DialogFragmentBindDoctorInfoBinding((ConstraintLayout) rootView, bindAction, close,
          doctorAvatar, doctorDep, doctorName, doctorSubName, doctorTeamRecyclerView,
          doctorTeamTitle, flTopView);
    }
    // The int left in id is resolved to its resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
