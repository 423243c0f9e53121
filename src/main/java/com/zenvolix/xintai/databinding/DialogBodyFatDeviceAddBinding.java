/*
 * Binds dialog_body_fat_device_add to typed references. inflate builds the tree, and bind finds
 * two TextViews, a RecyclerView and an ImageView by id before constructing the binding. A missing
 * view stops bind and raises a NullPointerException naming it, so callers get either all four
 * references or none.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogBodyFatDeviceAddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addDeviceTv;

  @NonNull
  public final RecyclerView deviceListRv;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDeviceAdd;

  public DialogBodyFatDeviceAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addDeviceTv, @NonNull RecyclerView deviceListRv, @NonNull ImageView ivClose,
      @NonNull TextView tvDeviceAdd) {
    this.rootView = rootView;
    this.addDeviceTv = addDeviceTv;
    this.deviceListRv = deviceListRv;
    this.ivClose = ivClose;
    this.tvDeviceAdd = tvDeviceAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBodyFatDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then adds the root by hand, so bind works on the
    // dialog's root and not on the parent. A null parent is only allowed when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.dialog_body_fat_device_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBodyFatDeviceAddBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id first, so when a view comes back null, the break leaves id pointing at
    // that view for the error below.
    missingId: {
      id = R.id.addDeviceTv;
      TextView addDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTv == null) {
        break missingId;
      }

      id = R.id.deviceListRv;
      RecyclerView deviceListRv = ViewBindings.findChildViewById(rootView, id);
      if (deviceListRv == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDeviceAdd;
      TextView tvDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAdd == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; any other root type throws a ClassCastException
      // instead of the missing-view error.
      return new DialogBodyFatDeviceAddBinding((ConstraintLayout) rootView, addDeviceTv,
          deviceListRv, ivClose, tvDeviceAdd);
    }
    // Converts the failing id to its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
