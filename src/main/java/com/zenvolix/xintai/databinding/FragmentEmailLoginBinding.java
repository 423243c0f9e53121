/*
 * Holds typed references to the email login screen's views: the email and password fields with
 * their wrapping layouts, the hint, forgot-password, login and register-by-email text views, and
 * the collapsing app bar. A caller gets an instance in one of two ways. The inflate methods build
 * the layout and then call bind, or bind can be called directly on a view tree that already
 * exists. bind finds each required view by ID in a fixed order and stops at the first ID it cannot
 * find. It calls the constructor only once every view is present, so each field is set once and is
 * never null.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentEmailLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView accountHint;

  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailAddressLayout;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView toRegisterByEmail;

  /**
   * Stores the given references exactly as passed, with no lookup or null check. The non-null
   * promise of the fields therefore depends on callers such as bind.
   */
  public FragmentEmailLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountHint, @NonNull ViewCollapseAppBarBinding collapseAppBar,
      @NonNull TextInputEditText email, @NonNull TextInputLayout emailAddressLayout,
      @NonNull TextView forgetPassword, @NonNull TextView login, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordLayout, @NonNull TextView toRegisterByEmail) {
    this.rootView = rootView;
    this.accountHint = accountHint;
    this.collapseAppBar = collapseAppBar;
    this.email = email;
    this.emailAddressLayout = emailAddressLayout;
    this.forgetPassword = forgetPassword;
    this.login = login;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.toRegisterByEmail = toRegisterByEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and stays
    // detached. The caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call, so the returned view is the layout's own root and
    // not the parent. The parent, when given, only supplies layout params. If attachToParent is
    // true while parent is null, the addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailLoginBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after any break it still holds the ID of the view that
    // was not found. Every failed check in the labeled block jumps to the single error path at its
    // end.
    int id;
    missingId: {
      id = R.id.accountHint;
      TextView accountHint = ViewBindings.findChildViewById(rootView, id);
      if (accountHint == null) {
        break missingId;
      }

      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // The included app bar view is wrapped in its own binding as soon as it is found, before the
      // remaining lookups run.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailAddressLayout;
      TextInputLayout emailAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressLayout == null) {
        break missingId;
      }

      id = R.id.forgetPassword;
      TextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.toRegisterByEmail;
      TextView toRegisterByEmail = ViewBindings.findChildViewById(rootView, id);
      if (toRegisterByEmail == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type passed to bind
      // raises ClassCastException here instead of the missing-view error.
      return new FragmentEmailLoginBinding((ConstraintLayout) rootView, accountHint,
          binding_collapseAppBar, email, emailAddressLayout, forgetPassword, login, password,
          passwordLayout, toRegisterByEmail);
    }
    // Converts the numeric ID into its full resource name. For example, if the password field is
    // absent, id still equals the password ID, and the message ends with a package-qualified name
    // ending in id/password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
