/*
 * Gives typed access to the views of the fragment_device_unbinding_risk_warning layout: an app bar
 * binding, an image view and several text views. inflate builds the tree from the layout and hands
 * its root to bind, which resolves the six children in a fixed order. bind throws as soon as one
 * of them is absent, naming that view's resource id.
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

public final class FragmentDeviceUnbindingRiskWarningBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView warningFirstTipTv;

  @NonNull
  public final AppCompatImageView warningIv;

  @NonNull
  public final TextView warningSecondTipTv;

  /**
   * Keeps each reference as passed; no null or type checks happen here, and bind supplies only
   * views it has already found.
   */
  public FragmentDeviceUnbindingRiskWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView cancelTv, @NonNull TextView confirmTv,
      @NonNull TextView warningFirstTipTv, @NonNull AppCompatImageView warningIv,
      @NonNull TextView warningSecondTipTv) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.warningFirstTipTv = warningFirstTipTv;
    this.warningIv = warningIv;
    this.warningSecondTipTv = warningSecondTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceUnbindingRiskWarningBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from the XML and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceUnbindingRiskWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach true would return the parent rather than the layout root, so attach
    // stays false and addView is used instead; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_unbinding_risk_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceUnbindingRiskWarningBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // A break leaves id holding the id just searched for, which the code after the block turns
    // into the error message.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.warningFirstTipTv;
      TextView warningFirstTipTv = ViewBindings.findChildViewById(rootView, id);
      if (warningFirstTipTv == null) {
        break missingId;
      }

      id = R.id.warningIv;
      // findChildViewById is generic, so a view of another class under this id fails with
      // ClassCastException at this assignment rather than returning null.
      AppCompatImageView warningIv = ViewBindings.findChildViewById(rootView, id);
      if (warningIv == null) {
        break missingId;
      }

      id = R.id.warningSecondTipTv;
      TextView warningSecondTipTv = ViewBindings.findChildViewById(rootView, id);
      if (warningSecondTipTv == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentDeviceUnbindingRiskWarningBinding((ConstraintLayout) rootView,
          binding_appBar, cancelTv, confirmTv, warningFirstTipTv, warningIv, warningSecondTipTv);
    }
    // The message names whichever id was current at the break, so a missing cancelTv gives one
    // ending in id/cancelTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
