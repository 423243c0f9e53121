/*
 * Binds the fragment_email_input_address layout: a ConstraintLayout root holding text views, a
 * text input layout with its edit text, and an included collapsing app bar wrapped in its own
 * binding. inflate creates the tree and passes its root to bind. bind resolves six children by id
 * in a fixed order and returns the binding, or throws naming the first missing view.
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

public final class FragmentEmailInputAddressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView accountHint;

  /**
   * Held as a nested binding built over the view found under R.id.collapseAppBar, not as a raw
   * view.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextInputEditText email;

  /**
   * The input layout and its edit text are found separately by their own ids; bind does not check
   * that email sits inside this layout.
   */
  @NonNull
  public final TextInputLayout emailAddressLayout;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final TextView toLoginViaEmail;

  /**
   * Stores each reference unchanged; bind is the path that supplies only views it has found.
   */
  public FragmentEmailInputAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountHint, @NonNull ViewCollapseAppBarBinding collapseAppBar,
      @NonNull TextInputEditText email, @NonNull TextInputLayout emailAddressLayout,
      @NonNull TextView nextStep, @NonNull TextView toLoginViaEmail) {
    this.rootView = rootView;
    this.accountHint = accountHint;
    this.collapseAppBar = collapseAppBar;
    this.email = email;
    this.emailAddressLayout = emailAddressLayout;
    this.nextStep = nextStep;
    this.toLoginViaEmail = toLoginViaEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailInputAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailInputAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned view is the layout root that bind expects; attaching
    // happens through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_email_input_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailInputAddressBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Every lookup assigns id before searching, so on break id identifies the view that was not
    // found.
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
      // The nested binding is built before the remaining lookups, so if a later view is missing it
      // is discarded when the exception is thrown.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.email;
      // The generic lookup is assigned to TextInputEditText, so a plain EditText or other class
      // under this id throws ClassCastException here.
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailAddressLayout;
      TextInputLayout emailAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressLayout == null) {
        break missingId;
      }

      id = R.id.nextStep;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.toLoginViaEmail;
      TextView toLoginViaEmail = ViewBindings.findChildViewById(rootView, id);
      if (toLoginViaEmail == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentEmailInputAddressBinding((ConstraintLayout) rootView, accountHint,
          binding_collapseAppBar, email, emailAddressLayout, nextStep, toLoginViaEmail);
    }
    // For example, a missing nextStep produces a NullPointerException whose message ends in
    // id/nextStep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
