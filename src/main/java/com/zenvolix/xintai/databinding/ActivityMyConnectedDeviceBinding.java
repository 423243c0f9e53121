/*
 * Gives typed access to the views of the activity_my_connected_device layout, whose root must be a
 * ConstraintLayout. bind looks up addDevice, the appBar view (wrapped in a nested
 * ViewAppBarBinding), deviceList and refreshLayout in that order. It throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyConnectedDeviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A plain TextView found by id addDevice; it is typed as TextView, so the layout element must be
   * one or a subclass.
   */
  @NonNull
  public final TextView addDevice;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Stores the views that bind resolved, including the nested appBar binding in place of the raw
   * view.
   */
  public ActivityMyConnectedDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addDevice, @NonNull ViewAppBarBinding appBar,
      @NonNull RecyclerView deviceList, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.addDevice = addDevice;
    this.appBar = appBar;
    this.deviceList = deviceList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyConnectedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyConnectedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it below just when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_connected_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyConnectedDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If addDevice is absent, the block exits before appBar is searched, so only addDevice appears
    // in the message.
    missingId: {
      id = R.id.addDevice;
      TextView addDevice = ViewBindings.findChildViewById(rootView, id);
      if (addDevice == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.deviceList;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must also be a ConstraintLayout for
      // the cast.
      return new ActivityMyConnectedDeviceBinding((ConstraintLayout) rootView, addDevice,
          binding_appBar, deviceList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
