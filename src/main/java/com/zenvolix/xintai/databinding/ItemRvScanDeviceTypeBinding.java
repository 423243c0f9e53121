/*
 * Gives typed access to the item_rv_scan_device_type layout: a LinearLayout root with the
 * ImageView deviceIcon and the TextView deviceTypeName. inflate creates the view tree and passes
 * it to bind. bind checks that both children exist before it builds the binding, and throws naming
 * the first absent one.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvScanDeviceTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceTypeName;

  public ItemRvScanDeviceTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceTypeName) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceTypeName = deviceTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvScanDeviceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the item view; with true, inflate would return parent, and bind
    // would then cast and search the parent instead. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_rv_scan_device_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvScanDeviceTypeBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.deviceIcon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceTypeName;
      TextView deviceTypeName = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeName == null) {
        break missingId;
      }

      return new ItemRvScanDeviceTypeBinding((LinearLayout) rootView, deviceIcon, deviceTypeName);
    }
    // Reached only through a break; id is deviceIcon's id if the first lookup failed and
    // deviceTypeName's if only the second did.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
