/*
 * Gives typed access to a device row whose root is a swipe-menu layout holding a delete label, an
 * icon and two texts. There is no inflate here, so the caller supplies an already inflated view to
 * bind. bind looks up each child id in a fixed order, casts the root, and either builds the
 * binding or throws an exception naming the first id it could not find.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.SwipeMenuLayout;

public final class ItemRvBodyFatDeviceBinding implements ViewBinding {
  /**
   * Holds the same object as swipeLayout, because bind passes the cast root view for both.
   */
  @NonNull
  public final SwipeMenuLayout rootLayout;

  @NonNull
  public final TextView delDeviceView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final SwipeMenuLayout swipeLayout;

  @NonNull
  public final TextView deviceTypeText;

  @NonNull
  public final TextView deviceNameText;

  public ItemRvBodyFatDeviceBinding(@NonNull SwipeMenuLayout rootLayout,
      @NonNull TextView delDeviceView, @NonNull ImageView deviceIcon,
      @NonNull SwipeMenuLayout swipeLayout, @NonNull TextView deviceTypeText,
      @NonNull TextView deviceNameText) {
    this.rootLayout = rootLayout;
    this.delDeviceView = delDeviceView;
    this.deviceIcon = deviceIcon;
    this.swipeLayout = swipeLayout;
    this.deviceTypeText = deviceTypeText;
    this.deviceNameText = deviceNameText;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemRvBodyFatDeviceBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.delDevice;
      TextView delDeviceView = ViewBindings.findChildViewById(rootView, id);
      if (delDeviceView == null) {
        break missingId;
      }

      id = R.id.ivDevice;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      // The cast runs only after delDevice and ivDevice are found, so a missing one of those is
      // reported before a wrong root type would throw ClassCastException.
      SwipeMenuLayout swipeLayout = (SwipeMenuLayout) rootView;

      id = R.id.tvDevice;
      TextView deviceTypeText = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      return new ItemRvBodyFatDeviceBinding((SwipeMenuLayout) rootView, delDeviceView, deviceIcon,
          swipeLayout, deviceTypeText, deviceNameText);
    }
    // Reached only through a break, so it names the earliest absent view; for example, if ivDevice
    // and tvName are both missing, the message names ivDevice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
