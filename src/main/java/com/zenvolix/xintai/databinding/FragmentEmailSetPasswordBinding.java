/*
 * Keeps direct references to the set-password screen's views: the password and confirm-password
 * fields with their wrapping layouts, the commit text view and the collapsing app bar. A caller
 * either inflates the layout through the inflate methods, which end in bind, or calls bind on a
 * view it already has. bind resolves the six required IDs in a fixed order and throws on the first
 * one it cannot find. Only when all six are found does it build the object.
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

public final class FragmentEmailSetPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextView commit;

  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Copies the arguments into the final fields without any checks. A caller that builds an
   * instance directly must pass the views from this screen's layout itself.
   */
  public FragmentEmailSetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull TextView commit,
      @NonNull TextInputEditText confirmPassword,
      @NonNull TextInputLayout confirmPasswordLayout, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordLayout) {
    this.rootView = rootView;
    this.collapseAppBar = collapseAppBar;
    this.commit = commit;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.password = password;
    this.passwordLayout = passwordLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the new root's layout params are left for whichever
    // container the caller later adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; attaching happens through addView below. This
    // keeps the return value the layout root. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_email_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailSetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID into id, so a break leaves the offending ID there for the
    // error message after the block.
    missingId: {
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // The app bar's nested binding is created right after its view is found, so it exists before
      // commit and the password views are looked up.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.confirmPassword;
      TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLayout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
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

      // Casting to ConstraintLayout requires the root of the view passed to bind to be that type;
      // otherwise a ClassCastException is thrown.
      return new FragmentEmailSetPasswordBinding((ConstraintLayout) rootView,
          binding_collapseAppBar, commit, confirmPassword, confirmPasswordLayout, password,
          passwordLayout);
    }
    // Only the first missing view is reported. If both confirmPassword and password were absent,
    // the message would name confirmPassword, because its lookup runs earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
