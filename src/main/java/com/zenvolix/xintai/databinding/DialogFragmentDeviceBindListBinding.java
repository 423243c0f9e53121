/*
 * Wraps the device-bind list dialog layout: a LinearLayout root with a close image button and a
 * RecyclerView for the list. inflate creates the tree and bind resolves both children, throwing
 * with the missing ID when either is absent.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentDeviceBindListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the view with ID close; the field name adds a Button suffix.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RecyclerView deviceBindRecyclerView;

  public DialogFragmentDeviceBindListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton, @NonNull RecyclerView deviceBindRecyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.deviceBindRecyclerView = deviceBindRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDeviceBindListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDeviceBindListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the check below, which calls addView on parent and so requires it
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_device_bind_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDeviceBindListBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.deviceBindRecyclerView;
      // Checked after close, so a layout missing both reports close.
      RecyclerView deviceBindRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviceBindRecyclerView == null) {
        break missingId;
      }

      // Unlike the dialogs built on CardView, this cast needs a LinearLayout root; a mismatched
      // root throws ClassCastException.
      return new DialogFragmentDeviceBindListBinding((LinearLayout) rootView, closeButton,
          deviceBindRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
