/*
 * Wraps the fragment_device_settings_bp layout, giving typed references to eight children under a
 * CoordinatorLayout root. The children are the connection state, battery, extra info, model and
 * last-sync text views, a device image, a disconnect view and a function list. Unlike the device
 * settings binding, it has no toolbar or left button field. inflate inflates the resource and
 * passes its root to bind. bind resolves every child by id in a fixed order and throws a
 * NullPointerException naming the first missing id, so any binding it returns is complete.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Each view field is final and set once in the constructor, so the references stay fixed for the
 * life of the binding.
 */
public final class FragmentDeviceSettingsBpBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a CoordinatorLayout because bind casts the root to that type.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView connectState;

  @NonNull
  public final TextView deviceBattery;

  @NonNull
  public final TextView deviceExtraInfo;

  /**
   * Needs a ShapeableImageView, or a subclass of it, with id deviceFace in the layout.
   */
  @NonNull
  public final ShapeableImageView deviceFace;

  @NonNull
  public final TextView deviceModel;

  @NonNull
  public final TextView disconnect;

  @NonNull
  public final RecyclerView functionRecyclerView;

  @NonNull
  public final TextView lastSync;

  /**
   * Stores the views exactly as given. Only bind guarantees that they are non-null and of the
   * right types.
   */
  public FragmentDeviceSettingsBpBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView connectState, @NonNull TextView deviceBattery,
      @NonNull TextView deviceExtraInfo, @NonNull ShapeableImageView deviceFace,
      @NonNull TextView deviceModel, @NonNull TextView disconnect,
      @NonNull RecyclerView functionRecyclerView, @NonNull TextView lastSync) {
    this.rootView = rootView;
    this.connectState = connectState;
    this.deviceBattery = deviceBattery;
    this.deviceExtraInfo = deviceExtraInfo;
    this.deviceFace = deviceFace;
    this.deviceModel = deviceModel;
    this.disconnect = disconnect;
    this.functionRecyclerView = functionRecyclerView;
    this.lastSync = lastSync;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSettingsBpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because the root is added to it with addView
   * after inflation. With false, parent only supplies layout params.
   */
  @NonNull
  public static FragmentDeviceSettingsBpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_settings_bp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSettingsBpBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Any failed lookup below leaves this labeled block early and lands on the throw. The return
    // inside is reached only when all eight views were found.
    missingId: {
      id = R.id.connectState;
      TextView connectState = ViewBindings.findChildViewById(rootView, id);
      if (connectState == null) {
        break missingId;
      }

      id = R.id.deviceBattery;
      TextView deviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (deviceBattery == null) {
        break missingId;
      }

      id = R.id.deviceExtraInfo;
      TextView deviceExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (deviceExtraInfo == null) {
        break missingId;
      }

      id = R.id.deviceFace;
      ShapeableImageView deviceFace = ViewBindings.findChildViewById(rootView, id);
      if (deviceFace == null) {
        break missingId;
      }

      id = R.id.deviceModel;
      TextView deviceModel = ViewBindings.findChildViewById(rootView, id);
      if (deviceModel == null) {
        break missingId;
      }

      id = R.id.disconnect;
      TextView disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      // The function list is looked up like the text views. A view with this id that is not a
      // RecyclerView fails with ClassCastException at the assignment.
      id = R.id.functionRecyclerView;
      RecyclerView functionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (functionRecyclerView == null) {
        break missingId;
      }

      // Final lookup, so a missing lastSync is reported only after the seven earlier ids were all
      // found.
      id = R.id.lastSync;
      TextView lastSync = ViewBindings.findChildViewById(rootView, id);
      if (lastSync == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast. The arguments follow the field order.
      return new FragmentDeviceSettingsBpBinding((CoordinatorLayout) rootView, connectState,
          deviceBattery, deviceExtraInfo, deviceFace, deviceModel, disconnect, functionRecyclerView,
          lastSync);
    }
    // The message uses the id from the failed step. For example, a missing deviceModel gives the
    // resource name of R.id.deviceModel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
