/*
 * Wraps the picker dialog layout's title, its cancel and confirm texts and a FrameLayout
 * container, all under a LinearLayout root. Either inflate overload inflates the layout and calls
 * bind. bind finds the four children by id, throws with the name of the first absent one, and
 * otherwise returns the populated holder.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView pickDateTimeTitle;

  /**
   * Only the container itself is bound; views added to it later cannot be reached through this
   * holder.
   */
  @NonNull
  public final FrameLayout pickerContainer;

  public DialogFragmentPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView pickDateTimeTitle,
      @NonNull FrameLayout pickerContainer) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.pickDateTimeTitle = pickDateTimeTitle;
    this.pickerContainer = pickerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no container shapes the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_picker, parent, false);
    // With attachToParent true the parent must be non-null, since the root is added by an explicit
    // addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPickerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Order only affects the error: with cancel and confirm both absent, the break happens at
      // cancel and that id is reported.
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

      id = R.id.pickDateTimeTitle;
      TextView pickDateTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickDateTimeTitle == null) {
        break missingId;
      }

      id = R.id.pickerContainer;
      FrameLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise the cast throws ClassCastException.
      return new DialogFragmentPickerBinding((LinearLayout) rootView, cancel, confirm,
          pickDateTimeTitle, pickerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
