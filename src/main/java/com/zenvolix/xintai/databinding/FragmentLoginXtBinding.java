/*
 * Binds the entry sign-in layout. inflate creates the view tree under a FrameLayout root, and bind
 * resolves the logo, an included protocol-agreement layout, the sign-in option views and
 * tvChangeUrl. It builds the binding only if every id is found and otherwise throws an exception
 * naming the first missing resource. The included layout is wrapped in its own binding. Every
 * field is final and non-null once bind returns, so callers can use them without checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentLoginXtBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final ViewCheckAndAgreeProtocolLayoutBinding checkAndAgree;

  @NonNull
  public final TextView loginViaEmail;

  @NonNull
  public final ImageView loginViaFacebook;

  @NonNull
  public final ImageView loginViaGoogle;

  @NonNull
  public final TextView loginViaMobile;

  @NonNull
  public final ImageView loginViaWechat;

  @NonNull
  public final TextView tvChangeUrl;

  /**
   * Accepts the views exactly as given; unlike bind, it checks nothing, so a binding made here
   * carries no guarantee that the views exist.
   */
  public FragmentLoginXtBinding(@NonNull FrameLayout root, @NonNull ImageView appLogo,
      @NonNull ViewCheckAndAgreeProtocolLayoutBinding checkAndAgree,
      @NonNull TextView loginViaEmail, @NonNull ImageView loginViaFacebook,
      @NonNull ImageView loginViaGoogle, @NonNull TextView loginViaMobile,
      @NonNull ImageView loginViaWechat, @NonNull TextView tvChangeUrl) {
    this.root = root;
    this.appLogo = appLogo;
    this.checkAndAgree = checkAndAgree;
    this.loginViaEmail = loginViaEmail;
    this.loginViaFacebook = loginViaFacebook;
    this.loginViaGoogle = loginViaGoogle;
    this.loginViaMobile = loginViaMobile;
    this.loginViaWechat = loginViaWechat;
    this.tvChangeUrl = tvChangeUrl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLoginXtBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form leaves the root without container layout params until the caller adds it
    // to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root itself, which bind casts to
    // FrameLayout. addView then attaches it only on request, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_xt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginXtBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // The logo is checked first, so a layout missing both the logo and a later view reports only
      // the logo.
      id = R.id.appLogo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.checkAndAgree;
      // The included layout is found as a plain View first, because its binding class performs the
      // typed lookups of its own children.
      View checkAndAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkAndAgree == null) {
        break missingId;
      }
      // Binding the included layout here means any error inside it surfaces before the sign-in
      // option views are looked up.
      ViewCheckAndAgreeProtocolLayoutBinding binding_checkAndAgree = ViewCheckAndAgreeProtocolLayoutBinding.bind(checkAndAgree);

      id = R.id.loginViaEmail;
      TextView loginViaEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginViaEmail == null) {
        break missingId;
      }

      id = R.id.loginViaFacebook;
      // Each lookup takes its type from the declared variable, so a view with this id but another
      // class throws a ClassCastException rather than the missing-view exception.
      ImageView loginViaFacebook = ViewBindings.findChildViewById(rootView, id);
      if (loginViaFacebook == null) {
        break missingId;
      }

      id = R.id.loginViaGoogle;
      ImageView loginViaGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginViaGoogle == null) {
        break missingId;
      }

      id = R.id.loginViaMobile;
      TextView loginViaMobile = ViewBindings.findChildViewById(rootView, id);
      if (loginViaMobile == null) {
        break missingId;
      }

      id = R.id.loginViaWechat;
      ImageView loginViaWechat = ViewBindings.findChildViewById(rootView, id);
      if (loginViaWechat == null) {
        break missingId;
      }

      id = R.id.tvChangeUrl;
      TextView tvChangeUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeUrl == null) {
        break missingId;
      }

      // The cast needs a FrameLayout at the layout's top; any other root class fails here after
      // all of the lookups have passed.
      return new FragmentLoginXtBinding((FrameLayout) rootView, appLogo, binding_checkAndAgree,
          loginViaEmail, loginViaFacebook, loginViaGoogle, loginViaMobile, loginViaWechat,
          tvChangeUrl);
    }
    // id keeps the last value assigned before the break. For example, if loginViaMobile is absent,
    // the message names loginViaMobile, and loginViaWechat and tvChangeUrl are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
