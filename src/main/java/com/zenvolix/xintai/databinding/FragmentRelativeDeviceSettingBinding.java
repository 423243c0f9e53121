/*
 * Binds the relative-device-setting layout, whose root is a LinearLayout, to a nested app bar
 * binding and a RecyclerView. The inflate overloads inflate the layout and call bind, and bind
 * looks up both children in order and throws on the first one it cannot find.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentRelativeDeviceSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView deviceSetRecyclerView;

  public FragmentRelativeDeviceSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView deviceSetRecyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.deviceSetRecyclerView = deviceSetRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelativeDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelativeDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams for parent while
    // still returning the root to bind.
    View root = inflater.inflate(R.layout.fragment_relative_device_setting, parent, false);
    // parent must not be null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelativeDeviceSettingBinding bind(@NonNull View rootView) {
    int id;
    // If the app bar is missing, the break leaves id set to appBar, and the RecyclerView is never
    // searched.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind resolves the app bar's own children and throws by itself if one is absent.
      ViewAppBarBinding appBar_ = ViewAppBarBinding.bind(appBar);

      id = R.id.deviceSetRecyclerView;
      RecyclerView deviceSetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetRecyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentRelativeDeviceSettingBinding((LinearLayout) rootView, appBar_,
          deviceSetRecyclerView);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
