/*
 * Binds a connected-device row whose root is a swipe-menu layout to twelve child views plus the
 * root itself: a bind button, content area, delete label, battery, id, image, name, name
 * container, status, in-use text, right arrow and a second-line container. inflate creates the row
 * from its layout and hands it to bind. bind resolves each child by id in a fixed order and either
 * builds the binding or throws an exception naming the first id it could not find. Callers then
 * reach every view through final fields.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.SwipeMenuLayout;

public final class ItemRvConnectedDeviceBinding implements ViewBinding {
  /**
   * Shares its object with swipeLayout, since bind passes the cast root view for both.
   */
  @NonNull
  public final SwipeMenuLayout rootLayout;

  @NonNull
  public final Button bindDeviceButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView delDeviceView;

  @NonNull
  public final TextView deviceBatteryText;

  @NonNull
  public final TextView deviceIdText;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final LinearLayout deviceNameLayout;

  @NonNull
  public final TextView deviceStatusText;

  /**
   * Filled from the view whose id is isUsing, which differs from this field's name.
   */
  @NonNull
  public final TextView usingStatusText;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final LinearLayout secondLineLayout;

  @NonNull
  public final SwipeMenuLayout swipeLayout;

  /**
   * Stores each view as given, with no checks; bind is the path that ensures every argument comes
   * from the same inflated row.
   */
  public ItemRvConnectedDeviceBinding(@NonNull SwipeMenuLayout rootLayout,
      @NonNull Button bindDeviceButton, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView delDeviceView, @NonNull TextView deviceBatteryText,
      @NonNull TextView deviceIdText, @NonNull ImageView deviceImage,
      @NonNull TextView deviceNameText, @NonNull LinearLayout deviceNameLayout,
      @NonNull TextView deviceStatusText, @NonNull TextView usingStatusText,
      @NonNull ImageView rightArrow, @NonNull LinearLayout secondLineLayout,
      @NonNull SwipeMenuLayout swipeLayout) {
    this.rootLayout = rootLayout;
    this.bindDeviceButton = bindDeviceButton;
    this.contentLayout = contentLayout;
    this.delDeviceView = delDeviceView;
    this.deviceBatteryText = deviceBatteryText;
    this.deviceIdText = deviceIdText;
    this.deviceImage = deviceImage;
    this.deviceNameText = deviceNameText;
    this.deviceNameLayout = deviceNameLayout;
    this.deviceStatusText = deviceStatusText;
    this.usingStatusText = usingStatusText;
    this.rightArrow = rightArrow;
    this.secondLineLayout = secondLineLayout;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemRvConnectedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, so the parent only provides layout params. It joins the parent
    // through addView when attachToParent is true, which throws if parent is null.
    View root = inflater.inflate(R.layout.item_rv_connected_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvConnectedDeviceBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Twelve lookups run in the constructor's parameter order, and the first null ends the block;
    // so with deviceBattery and rightArrow both missing, the message names deviceBattery.
    missingId: {
      id = R.id.bindDeviceBtn;
      Button bindDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (bindDeviceButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delDevice;
      TextView delDeviceView = ViewBindings.findChildViewById(rootView, id);
      if (delDeviceView == null) {
        break missingId;
      }

      id = R.id.deviceBattery;
      TextView deviceBatteryText = ViewBindings.findChildViewById(rootView, id);
      if (deviceBatteryText == null) {
        break missingId;
      }

      id = R.id.deviceId;
      TextView deviceIdText = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdText == null) {
        break missingId;
      }

      id = R.id.deviceImg;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.deviceNameLayout;
      LinearLayout deviceNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameLayout == null) {
        break missingId;
      }

      id = R.id.deviceStatus;
      TextView deviceStatusText = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusText == null) {
        break missingId;
      }

      id = R.id.isUsing;
      TextView usingStatusText = ViewBindings.findChildViewById(rootView, id);
      if (usingStatusText == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.secondLineLayout;
      LinearLayout secondLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLineLayout == null) {
        break missingId;
      }

      // The swipe layout is not looked up by id; it is the root cast to SwipeMenuLayout, which
      // throws ClassCastException if the inflated root is another type.
      SwipeMenuLayout swipeLayout = (SwipeMenuLayout) rootView;

      // Reached only when all twelve lookups returned non-null views; the root is passed twice, as
      // rootLayout and swipeLayout.
      return new ItemRvConnectedDeviceBinding((SwipeMenuLayout) rootView, bindDeviceButton,
          contentLayout, delDeviceView, deviceBatteryText, deviceIdText, deviceImage,
          deviceNameText, deviceNameLayout, deviceStatusText, usingStatusText, rightArrow,
          secondLineLayout, swipeLayout);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
