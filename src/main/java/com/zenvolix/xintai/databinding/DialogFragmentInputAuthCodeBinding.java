/*
 * Binds the authorization code input dialog layout. Besides a cancel text, an EditText and a
 * title, it holds two of the app's own view classes, VerificationCodeEditText and TimerTextView,
 * under a ConstraintLayout root. inflate builds the tree and hands its root to bind. bind finds
 * each child by id and builds the holder only when all five are present. Otherwise it throws a
 * NullPointerException that names the first missing id. The fields are final and public, so
 * callers reach the views directly without further lookups.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.TimerTextView;
import com.zenvolix.xintai.view.VerificationCodeEditText;

public final class DialogFragmentInputAuthCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final VerificationCodeEditText codeVerificationLayout;

  @NonNull
  public final TimerTextView confirmTimeTv;

  @NonNull
  public final EditText inputContent;

  @NonNull
  public final TextView title;

  public DialogFragmentInputAuthCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull VerificationCodeEditText codeVerificationLayout,
      @NonNull TimerTextView confirmTimeTv, @NonNull EditText inputContent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.codeVerificationLayout = codeVerificationLayout;
    this.confirmTimeTv = confirmTimeTv;
    this.inputContent = inputContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience path for a tree with no parent and no attaching, as used for standalone dialog
   * content.
   */
  @NonNull
  public static DialogFragmentInputAuthCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentInputAuthCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only for layout params; attach is fixed at false. The addView
    // call below attaches and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_input_auth_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentInputAuthCodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups stop at the first null. For example, if confirmTimeTv is missing, cancel and
    // codeVerificationLayout have been found, and the error names confirmTimeTv.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.codeVerificationLayout;
      // The generic result is cast to VerificationCodeEditText at this assignment, so a view of
      // another class under this id throws ClassCastException rather than the missing-view error.
      VerificationCodeEditText codeVerificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeVerificationLayout == null) {
        break missingId;
      }

      id = R.id.confirmTimeTv;
      TimerTextView confirmTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTimeTv == null) {
        break missingId;
      }

      id = R.id.inputContent;
      EditText inputContent = ViewBindings.findChildViewById(rootView, id);
      if (inputContent == null) {
        break missingId;
      }

      // This id comes from androidx.media.R, not the app's R class, and its resource name is what
      // the error reports if no child matches.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A ConstraintLayout root is required; any other root type makes this cast throw
      // ClassCastException.
      return new DialogFragmentInputAuthCodeBinding((ConstraintLayout) rootView, cancel,
          codeVerificationLayout, confirmTimeTv, inputContent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
