/*
 * Binds the QR code scanning screen, whose root is a FrameLayout holding a DecoratedBarcodeView
 * from the ZXing Android Embedded library, the included app bar, four TextViews and a
 * ConstraintLayout group. inflate builds the activity_scan_qrcode_camera tree and passes the root
 * to bind, which looks up each child by id in field order and stores it in a final field. The
 * first missing view stops the lookups and is named in a NullPointerException.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ActivityScanQrcodeCameraBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * Typed as DecoratedBarcodeView, so callers reach its scanner methods without a cast.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final TextView bindForFamily;

  @NonNull
  public final TextView bindManually;

  @NonNull
  public final TextView bindManuallyText;

  @NonNull
  public final TextView bindingHint;

  /**
   * Held as a ConstraintLayout, so it is one view that callers can show or hide together with all
   * of its children.
   */
  @NonNull
  public final ConstraintLayout extraGroup;

  public ActivityScanQrcodeCameraBinding(@NonNull FrameLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull DecoratedBarcodeView barcodeView,
      @NonNull TextView bindForFamily, @NonNull TextView bindManually,
      @NonNull TextView bindManuallyText, @NonNull TextView bindingHint,
      @NonNull ConstraintLayout extraGroup) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.barcodeView = barcodeView;
    this.bindForFamily = bindForFamily;
    this.bindManually = bindManually;
    this.bindManuallyText = bindManuallyText;
    this.bindingHint = bindingHint;
    this.extraGroup = extraGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrcodeCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrcodeCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the tree is added below only on request; attachToParent true
    // requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_scan_qrcode_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrcodeCameraBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the exception below.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      // A null appBar skips every later lookup and leaves id at R.id.appBar for the message.
      if (appBar != null) {
        ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);
        id = R.id.barcodeView;
        DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
        if (barcodeView == null) {
          break missingId;
        }

        id = R.id.bindForFamily;
        TextView bindForFamily = ViewBindings.findChildViewById(rootView, id);
        if (bindForFamily == null) {
          break missingId;
        }

        id = R.id.bindManually;
        TextView bindManually = ViewBindings.findChildViewById(rootView, id);
        if (bindManually == null) {
          break missingId;
        }

        id = R.id.bindManuallyText;
        TextView bindManuallyText = ViewBindings.findChildViewById(rootView, id);
        if (bindManuallyText == null) {
          break missingId;
        }

        id = R.id.bindingHint;
        TextView bindingHint = ViewBindings.findChildViewById(rootView, id);
        if (bindingHint == null) {
          break missingId;
        }

        id = R.id.extraGroup;
        ConstraintLayout extraGroup = ViewBindings.findChildViewById(rootView, id);
        if (extraGroup == null) {
          break missingId;
        }

        // rootView must be a FrameLayout for this cast; arguments follow the field order.
        return new ActivityScanQrcodeCameraBinding((FrameLayout) rootView, binding_appBar,
            barcodeView, bindForFamily, bindManually, bindManuallyText, bindingHint, extraGroup);
      }
    }
    // Example: with bindManually and bindingHint both absent, the bindManually check comes first,
    // so id is R.id.bindManually and only that name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
