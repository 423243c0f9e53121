/*
 * Binds the active code input dialog layout inside a CardView root: an EditText for the code, a
 * MAC address text, a title, cancel and confirm texts, and a scan image. inflate creates the views
 * and calls bind. bind resolves the six children in a fixed order before the constructor runs, so
 * a built binding never has a null field. A missing child stops the lookup and raises a
 * NullPointerException whose message carries that child's resource name, held in id at the moment
 * of the break.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentInputActiveCodeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText inputContent;

  @NonNull
  public final TextView macAddress;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView toScan;

  public DialogFragmentInputActiveCodeBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull EditText inputContent, @NonNull TextView macAddress,
      @NonNull TextView title, @NonNull ImageView toScan) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.inputContent = inputContent;
    this.macAddress = macAddress;
    this.title = title;
    this.toScan = toScan;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent, so the root gets no container-derived layout params.
   */
  @NonNull
  public static DialogFragmentInputActiveCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentInputActiveCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the caller chooses whether to attach with addView. That choice
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_input_active_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentInputActiveCodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Failure order follows the lookups. For example, if macAddress and toScan are both absent,
    // cancel, confirm and inputContent resolve first, and the error names macAddress.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.inputContent;
      EditText inputContent = ViewBindings.findChildViewById(rootView, id);
      if (inputContent == null) {
        break missingId;
      }

      id = R.id.macAddress;
      TextView macAddress = ViewBindings.findChildViewById(rootView, id);
      if (macAddress == null) {
        break missingId;
      }

      // The title id is read from androidx.media.R rather than the app's R class, and the same
      // value is used to name the view if it is missing.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toScan;
      ImageView toScan = ViewBindings.findChildViewById(rootView, id);
      if (toScan == null) {
        break missingId;
      }

      // The layout root must be a CardView, or this cast throws ClassCastException.
      return new DialogFragmentInputActiveCodeBinding((CardView) rootView, cancel, confirm,
          inputContent, macAddress, title, toScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
