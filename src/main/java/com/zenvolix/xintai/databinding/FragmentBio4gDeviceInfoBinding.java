/*
 * Ties one inflated layout to its LinearLayout root, a nested app bar binding, two TextViews and a
 * MaterialButton. inflate builds the tree and passes its root to bind, which finds each id in
 * order and wraps the appBar child with ViewAppBarBinding.bind. bind then either returns the
 * binding or throws naming the first id not found.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentBio4gDeviceInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView bioBpDeviceSN;

  @NonNull
  public final MaterialButton disconnect;

  @NonNull
  public final TextView latestTime;

  /**
   * Only stores references; bioBpDeviceSN and latestTime are both TextView, so swapping them in
   * the call from bind would still compile.
   */
  public FragmentBio4gDeviceInfoBinding(@NonNull LinearLayout root,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView bioBpDeviceSN,
      @NonNull MaterialButton disconnect, @NonNull TextView latestTime) {
    this.root = root;
    this.appBar = appBar;
    this.bioBpDeviceSN = bioBpDeviceSN;
    this.disconnect = disconnect;
    this.latestTime = latestTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBio4gDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBio4gDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bio_4g_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBio4gDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failed lookup; e.g. with disconnect missing, the later
    // latestTime lookup never runs.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.bioBpDeviceSN;
      TextView bioBpDeviceSN = ViewBindings.findChildViewById(rootView, id);
      if (bioBpDeviceSN == null) {
        break missingId;
      }

      id = R.id.disconnect;
      MaterialButton disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      id = R.id.latestTime;
      TextView latestTime = ViewBindings.findChildViewById(rootView, id);
      if (latestTime == null) {
        break missingId;
      }

      return new FragmentBio4gDeviceInfoBinding((LinearLayout) rootView, binding_appBar,
          bioBpDeviceSN, disconnect, latestTime);
    }
    // getResourceName converts the stored id to a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
