/*
 * Ties one inflated layout to its ConstraintLayout root, a nested app bar binding and six further
 * child views, including a second ConstraintLayout, an EditText and an ImageView. inflate builds
 * the tree and passes its root to bind, which looks each id up in order and wraps the appBar child
 * with ViewAppBarBinding.bind. bind then either returns the binding or throws naming the first
 * missing id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentBio4gDeviceBindBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView bind;

  @NonNull
  public final EditText bioDeviceSn;

  /**
   * A child ConstraintLayout found by id, distinct from root even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final TextView imeiTopTv;

  @NonNull
  public final ImageView ivScanQrCode;

  @NonNull
  public final TextView tvTip;

  /**
   * Root and contentCl are both ConstraintLayout and three parameters are TextView, so argument
   * order in the call from bind is not checked by the compiler.
   */
  public FragmentBio4gDeviceBindBinding(@NonNull ConstraintLayout root,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView bind,
      @NonNull EditText bioDeviceSn, @NonNull ConstraintLayout contentCl,
      @NonNull TextView imeiTopTv, @NonNull ImageView ivScanQrCode, @NonNull TextView tvTip) {
    this.root = root;
    this.appBar = appBar;
    this.bind = bind;
    this.bioDeviceSn = bioDeviceSn;
    this.contentCl = contentCl;
    this.imeiTopTv = imeiTopTv;
    this.ivScanQrCode = ivScanQrCode;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBio4gDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBio4gDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_bio_4g_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBio4gDeviceBindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.bind;
      // This local named bind does not clash with the static method bind; Java keeps variable and
      // method names in separate namespaces.
      TextView bind = ViewBindings.findChildViewById(rootView, id);
      if (bind == null) {
        break missingId;
      }

      id = R.id.bioDeviceSn;
      EditText bioDeviceSn = ViewBindings.findChildViewById(rootView, id);
      if (bioDeviceSn == null) {
        break missingId;
      }

      id = R.id.contentCl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.imeiTopTv;
      TextView imeiTopTv = ViewBindings.findChildViewById(rootView, id);
      if (imeiTopTv == null) {
        break missingId;
      }

      id = R.id.ivScanQrCode;
      ImageView ivScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivScanQrCode == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the top element of the layout
      // is a ConstraintLayout.
      return new FragmentBio4gDeviceBindBinding((ConstraintLayout) rootView, binding_appBar, bind,
          bioDeviceSn, contentCl, imeiTopTv, ivScanQrCode, tvTip);
    }
    // Only reached through a break, with id holding the first missing view's id; e.g. if tvTip
    // alone is absent, the message names tvTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
