/*
 * Maps the bind-glucometer layout onto typed references for an app bar, a content container, an
 * EditText, three TextViews and an ImageView. Callers inflate through either overload, and both
 * defer to bind. bind resolves seven required children beneath the root in constructor order and
 * wraps the app bar in ViewAppBarBinding. Only then does it build the binding around the root cast
 * to ConstraintLayout. A missing child ends bind with a NullPointerException naming its id.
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

public final class ActivityBindGlucometerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView bindGlucometer;

  @NonNull
  public final ConstraintLayout contentCl;

  /**
   * The only editable view here; the binding exposes it but never reads or checks its text.
   */
  @NonNull
  public final EditText glucometerId;

  @NonNull
  public final TextView imeiTopTv;

  @NonNull
  public final ImageView ivScanQrCode;

  @NonNull
  public final TextView tipTv;

  /**
   * Arguments are stored as given with no null checks, so direct callers must supply the same
   * non-null views bind would.
   */
  public ActivityBindGlucometerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView bindGlucometer,
      @NonNull ConstraintLayout contentCl, @NonNull EditText glucometerId,
      @NonNull TextView imeiTopTv, @NonNull ImageView ivScanQrCode, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bindGlucometer = bindGlucometer;
    this.contentCl = contentCl;
    this.glucometerId = glucometerId;
    this.imeiTopTv = imeiTopTv;
    this.ivScanQrCode = ivScanQrCode;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindGlucometerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindGlucometerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than parent, which bind needs for its
    // cast.
    View root = inflater.inflate(R.layout.activity_bind_glucometer, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindGlucometerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.bindGlucometer;
      TextView bindGlucometer = ViewBindings.findChildViewById(rootView, id);
      if (bindGlucometer == null) {
        break missingId;
      }

      id = R.id.contentCl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.glucometerId;
      // A view of another type under this id throws ClassCastException from the generic lookup
      // rather than taking the missing-view path.
      EditText glucometerId = ViewBindings.findChildViewById(rootView, id);
      if (glucometerId == null) {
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

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      return new ActivityBindGlucometerBinding((ConstraintLayout) rootView, binding_appBar,
          bindGlucometer, contentCl, glucometerId, imeiTopTv, ivScanQrCode, tipTv);
    }
    // With ivScanQrCode absent, for example, the message ends in its resource name, of the form
    // package:id/ivScanQrCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
