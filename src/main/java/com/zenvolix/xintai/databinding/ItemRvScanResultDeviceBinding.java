/*
 * Gives typed access to the item_rv_scan_result_device layout: a ConstraintLayout root with six
 * children. These are the TextViews actionConnect, deviceMacAddress, deviceName and deviceSignal,
 * the ImageView deviceIcon, and a plain View named divider. inflate builds the tree and defers to
 * bind. bind resolves every child by id and throws with the name of the first one it cannot find.
 * Fields are final and set once, so a binding stays tied to one inflated row.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvScanResultDeviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionConnect;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceMacAddress;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceSignal;

  @NonNull
  public final View divider;

  public ItemRvScanResultDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionConnect, @NonNull ImageView deviceIcon,
      @NonNull TextView deviceMacAddress, @NonNull TextView deviceName,
      @NonNull TextView deviceSignal, @NonNull View divider) {
    this.rootView = rootView;
    this.actionConnect = actionConnect;
    this.deviceIcon = deviceIcon;
    this.deviceMacAddress = deviceMacAddress;
    this.deviceName = deviceName;
    this.deviceSignal = deviceSignal;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvScanResultDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned, not attached, so that root is the row itself; attaching
    // happens below only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_scan_result_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvScanResultDeviceBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // Children are checked in a fixed order: actionConnect, deviceIcon, deviceMacAddress,
    // deviceName, deviceSignal, divider. Each break skips the remaining lookups and the return, so
    // only the first absent view is named.
    missingId: {
      id = R.id.actionConnect;
      TextView actionConnect = ViewBindings.findChildViewById(rootView, id);
      if (actionConnect == null) {
        break missingId;
      }

      id = R.id.deviceIcon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceMacAddress;
      TextView deviceMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (deviceMacAddress == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.deviceSignal;
      TextView deviceSignal = ViewBindings.findChildViewById(rootView, id);
      if (deviceSignal == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so divider matches any view class carrying that id.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new ItemRvScanResultDeviceBinding((ConstraintLayout) rootView, actionConnect,
          deviceIcon, deviceMacAddress, deviceName, deviceSignal, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
