/*
 * Maps the fragment_send_and_auth_code layout onto typed fields, including the custom
 * VerificationCodeEditText and TimerTextView widgets and a nested app bar binding. inflate creates
 * the root and hands it to bind. bind checks five ids one after another and returns an instance
 * only when every one resolves. Otherwise it throws a NullPointerException whose message names the
 * first missing id, using the resource name looked up from the root's resources.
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
import com.zenvolix.xintai.view.TimerTextView;
import com.zenvolix.xintai.view.VerificationCodeEditText;

public final class FragmentSendAndAuthCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView codeSentDestination;

  @NonNull
  public final TextView codeSentHint;

  /**
   * Looked up by id codeVerificationLayout, not by this field's name.
   */
  @NonNull
  public final VerificationCodeEditText codeVerificationInput;

  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  /**
   * Looked up by id sendCode; the field name and the layout id differ.
   */
  @NonNull
  public final TimerTextView sendCodeButton;

  public FragmentSendAndAuthCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView codeSentDestination, @NonNull TextView codeSentHint,
      @NonNull VerificationCodeEditText codeVerificationInput,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull TimerTextView sendCodeButton) {
    this.rootView = rootView;
    this.codeSentDestination = codeSentDestination;
    this.codeSentHint = codeSentHint;
    this.codeVerificationInput = codeVerificationInput;
    this.collapseAppBar = collapseAppBar;
    this.sendCodeButton = sendCodeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendAndAuthCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendAndAuthCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps the returned root as the
    // layout's own root whether or not a parent is given.
    View root = inflater.inflate(R.layout.fragment_send_and_auth_code, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, fails with a NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendAndAuthCodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Order matters only for which id is reported: with both codeSentHint and sendCode missing,
    // the message names codeSentHint because its check runs first.
    missingId: {
      id = R.id.codeSentDestination;
      TextView codeSentDestination = ViewBindings.findChildViewById(rootView, id);
      if (codeSentDestination == null) {
        break missingId;
      }

      id = R.id.codeSentHint;
      TextView codeSentHint = ViewBindings.findChildViewById(rootView, id);
      if (codeSentHint == null) {
        break missingId;
      }

      id = R.id.codeVerificationLayout;
      VerificationCodeEditText codeVerificationInput = ViewBindings.findChildViewById(rootView, id);
      if (codeVerificationInput == null) {
        break missingId;
      }

      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.sendCode;
      TimerTextView sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException is
      // thrown after all lookups have passed.
      return new FragmentSendAndAuthCodeBinding((ConstraintLayout) rootView, codeSentDestination,
          codeSentHint, codeVerificationInput, binding_collapseAppBar, sendCodeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
