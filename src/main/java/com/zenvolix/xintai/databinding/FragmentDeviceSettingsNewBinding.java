/*
 * Holds typed references to the views of the fragment_device_settings_new layout, so callers do
 * not repeat id lookups. Both inflate overloads build the view tree from that layout and pass its
 * root to bind. bind can also be called on a tree the caller inflated, and it finds each required
 * child by id, wraps the included app bar in its own binding and builds the instance. All fields
 * are final and set once by the constructor, and getRoot hands back the ConstraintLayout root for
 * the fragment to display.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentDeviceSettingsNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The app bar is held as its own binding over the view found under R.id.appBar, not as a raw
   * view.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView connectState;

  @NonNull
  public final TextView deviceBattery;

  @NonNull
  public final TextView deviceExtraInfo;

  @NonNull
  public final ShapeableImageView deviceFace;

  @NonNull
  public final TextView deviceModel;

  @NonNull
  public final TextView disconnect;

  @NonNull
  public final RecyclerView functionRecyclerView;

  /**
   * Stores the views as given; the NonNull annotations are not checked at runtime, so bind is the
   * path that ensures none is null.
   */
  public FragmentDeviceSettingsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView connectState,
      @NonNull TextView deviceBattery, @NonNull TextView deviceExtraInfo,
      @NonNull ShapeableImageView deviceFace, @NonNull TextView deviceModel,
      @NonNull TextView disconnect, @NonNull RecyclerView functionRecyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.connectState = connectState;
    this.deviceBattery = deviceBattery;
    this.deviceExtraInfo = deviceExtraInfo;
    this.deviceFace = deviceFace;
    this.deviceModel = deviceModel;
    this.disconnect = disconnect;
    this.functionRecyclerView = functionRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSettingsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's
    // layout_ attributes from the XML are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by hand below, because inflating with attach true would
    // return the parent instead of the layout root that bind needs; attachToParent true with a
    // null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.fragment_device_settings_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSettingsNewBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Each lookup writes its id before searching, so after a break id still names the view that
    // was not found; checks run in field order, so when several are missing only the first one is
    // reported.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar's own children are resolved by ViewAppBarBinding.bind on the found view, not
      // by this block.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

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

      id = R.id.functionRecyclerView;
      RecyclerView functionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (functionRecyclerView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // layout's root element is not a ConstraintLayout.
      return new FragmentDeviceSettingsNewBinding((ConstraintLayout) rootView, binding_appBar,
          connectState, deviceBattery, deviceExtraInfo, deviceFace, deviceModel, disconnect,
          functionRecyclerView);
    }
    // getResourceName turns the integer id into a package:id/name string, so a missing deviceFace
    // gives a message ending in id/deviceFace; an id with no resource name throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
