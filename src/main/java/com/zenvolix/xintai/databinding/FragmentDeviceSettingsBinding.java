/*
 * Wraps the fragment_device_settings layout. It gives typed references to ten views under a
 * CoordinatorLayout root: device status text, a device image, a function list, a toolbar and a
 * left button. inflate inflates the layout resource and hands its root to bind. bind resolves each
 * child by id in a fixed order and passes them all to the constructor. The first id that cannot be
 * found makes bind throw a NullPointerException naming that id, so a returned binding never holds
 * a null view. Each found view must also have the declared type, or the assignment fails with a
 * ClassCastException.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentDeviceSettingsBinding implements ViewBinding {
  /**
   * Same instance that getRoot returns. bind requires it to be a CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * A plain ImageView field rather than part of a nested app bar binding, so callers reach the
   * button directly.
   */
  @NonNull
  public final ImageView collapseAppBarLeftButton;

  @NonNull
  public final TextView connectState;

  @NonNull
  public final TextView deviceBattery;

  @NonNull
  public final TextView deviceExtraInfo;

  /**
   * Declared as ShapeableImageView, so the view with id deviceFace must be that class or a
   * subclass.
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
   * Found by the toolbar id like any other child. There is no separate binding object for it.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Takes every view already resolved. The constructor does no checks of its own, so nulls are
   * kept out only by going through bind.
   */
  public FragmentDeviceSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView collapseAppBarLeftButton, @NonNull TextView connectState,
      @NonNull TextView deviceBattery, @NonNull TextView deviceExtraInfo,
      @NonNull ShapeableImageView deviceFace, @NonNull TextView deviceModel,
      @NonNull TextView disconnect, @NonNull RecyclerView functionRecyclerView,
      @NonNull TextView lastSync, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.collapseAppBarLeftButton = collapseAppBarLeftButton;
    this.connectState = connectState;
    this.deviceBattery = deviceBattery;
    this.deviceExtraInfo = deviceExtraInfo;
    this.deviceFace = deviceFace;
    this.deviceModel = deviceModel;
    this.disconnect = disconnect;
    this.functionRecyclerView = functionRecyclerView;
    this.lastSync = lastSync;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to build the root's layout params during inflation. addView attaches it
   * afterwards and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Ten lookups run in the order of the constructor's parameters. The first null breaks to the
    // throw, so later views are never searched once one is missing.
    missingId: {
      // collapseAppBarLeftButton is bound directly by the collapseAppBarLeftButton id, not through a nested
      // binding. The button must therefore be reachable from this root.
      id = R.id.collapseAppBarLeftButton;
      ImageView collapseAppBarLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBarLeftButton == null) {
        break missingId;
      }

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
      // findChildViewById returns the type of the variable it is assigned to. A view with this id
      // but of another class fails here with ClassCastException rather than NullPointerException.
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

      id = R.id.functionRecyclerView;
      RecyclerView functionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (functionRecyclerView == null) {
        break missingId;
      }

      id = R.id.lastSync;
      TextView lastSync = ViewBindings.findChildViewById(rootView, id);
      if (lastSync == null) {
        break missingId;
      }

      // Last lookup. Reaching past it means all ten children were found.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout. Arguments are passed in the
      // same order as the fields are declared.
      return new FragmentDeviceSettingsBinding((CoordinatorLayout) rootView, collapseAppBarLeftButton,
          connectState, deviceBattery, deviceExtraInfo, deviceFace, deviceModel, disconnect,
          functionRecyclerView, lastSync, toolbar);
    }
    // id still holds the lookup that failed. If disconnect were absent, id would be
    // R.id.disconnect and the message would carry its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
