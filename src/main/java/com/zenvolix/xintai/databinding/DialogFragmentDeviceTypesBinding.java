/*
 * Wraps the device-types dialog layout: a LinearLayout root holding a close image and the
 * RecyclerView rvDeviceType. inflate creates the tree and bind resolves both children by ID,
 * throwing with the first missing one.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentDeviceTypesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView rvDeviceType;

  public DialogFragmentDeviceTypesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull RecyclerView rvDeviceType) {
    this.rootView = rootView;
    this.close = close;
    this.rvDeviceType = rvDeviceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDeviceTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and the inflater has no container to derive its
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDeviceTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent below, so a null parent with true fails there
    // rather than here.
    View root = inflater.inflate(R.layout.dialog_fragment_device_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDeviceTypesBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its ID, which is then reported.
    int id;
    missingId: {
      // The same close ID is used by the device-bind list dialog, where it is bound as an
      // ImageButton; here the view found must be assignable to ImageView.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.rvDeviceType;
      RecyclerView rvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceType == null) {
        break missingId;
      }

      return new DialogFragmentDeviceTypesBinding((LinearLayout) rootView, close, rvDeviceType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
