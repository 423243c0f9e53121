/*
 * Binds the views of the fragment_user_agreement layout, which has the agreement text, a logo, a
 * loading indicator, and agree, quit, check-full and signature controls. inflate builds the view
 * tree and hands its root to bind. bind finds each child by ID in turn and constructs the binding.
 * A missing child ends the lookup with a NullPointerException naming that child's resource.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

/**
 * All fields are final and set only through the constructor, which bind calls once every child has
 * been found.
 */
public final class FragmentUserAgreementBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView agreeToUse;

  @NonNull
  public final TextView agreementContent;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView checkFull;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView quitApp;

  @NonNull
  public final Button toSignatureButton;

  public FragmentUserAgreementBinding(@NonNull FrameLayout rootView, @NonNull TextView agreeToUse,
      @NonNull TextView agreementContent, @NonNull ImageView appLogo, @NonNull TextView checkFull,
      @NonNull ProgressBar loading, @NonNull TextView quitApp, @NonNull Button toSignatureButton) {
    this.rootView = rootView;
    this.agreeToUse = agreeToUse;
    this.agreementContent = agreementContent;
    this.appLogo = appLogo;
    this.checkFull = checkFull;
    this.loading = loading;
    this.quitApp = quitApp;
    this.toSignatureButton = toSignatureButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the returned view is the layout root and not the parent,
    // as bind requires.
    View root = inflater.inflate(R.layout.fragment_user_agreement, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAgreementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is set before each lookup so that a break leaves it holding the ID of the missing view;
    // no further lookups run after that.
    missingId: {
      id = R.id.agreeToUse;
      TextView agreeToUse = ViewBindings.findChildViewById(rootView, id);
      if (agreeToUse == null) {
        break missingId;
      }

      id = R.id.agreementContent;
      TextView agreementContent = ViewBindings.findChildViewById(rootView, id);
      if (agreementContent == null) {
        break missingId;
      }

      id = R.id.appLogo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.checkFull;
      TextView checkFull = ViewBindings.findChildViewById(rootView, id);
      if (checkFull == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.quitApp;
      TextView quitApp = ViewBindings.findChildViewById(rootView, id);
      if (quitApp == null) {
        break missingId;
      }

      // The button's resource ID is toSignatureBt, so that short name is what an error message
      // would show.
      id = R.id.toSignatureBt;
      Button toSignatureButton = ViewBindings.findChildViewById(rootView, id);
      if (toSignatureButton == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout.
      return new FragmentUserAgreementBinding((FrameLayout) rootView, agreeToUse, agreementContent,
          appLogo, checkFull, loading, quitApp, toSignatureButton);
    }
    // Builds the message from the full package:type/entry resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
