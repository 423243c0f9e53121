/*
 * Binds the crop-image layout: a CropImageView from the canhub cropper library, a rotate image, a
 * toolbar layout, and cancel and confirm labels. inflate creates the tree unattached, optionally
 * adds it to a parent, then hands it to bind. bind resolves all five children in order and returns
 * the binding, or throws an exception naming the first one it could not find.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.canhub.cropper.CropImageView;

public final class ActivityCropImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionToolBar;

  @NonNull
  public final TextView cancelCropping;

  @NonNull
  public final TextView confirmCropping;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView rotateImage;

  public ActivityCropImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionToolBar, @NonNull TextView cancelCropping,
      @NonNull TextView confirmCropping, @NonNull CropImageView cropImageView,
      @NonNull ImageView rotateImage) {
    this.rootView = rootView;
    this.actionToolBar = actionToolBar;
    this.cancelCropping = cancelCropping;
    this.confirmCropping = confirmCropping;
    this.cropImageView = cropImageView;
    this.rotateImage = rotateImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params; the root is added by hand below, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionToolBar;
      LinearLayout actionToolBar = ViewBindings.findChildViewById(rootView, id);
      if (actionToolBar == null) {
        break missingId;
      }

      id = R.id.cancelCropping;
      TextView cancelCropping = ViewBindings.findChildViewById(rootView, id);
      if (cancelCropping == null) {
        break missingId;
      }

      id = R.id.confirmCropping;
      TextView confirmCropping = ViewBindings.findChildViewById(rootView, id);
      if (confirmCropping == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      // The generic lookup is cast to CropImageView at this assignment, so a view of another class
      // declared under this id throws ClassCastException here rather than taking the missing-view
      // path.
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.rotateImage;
      ImageView rotateImage = ViewBindings.findChildViewById(rootView, id);
      if (rotateImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException even though all five children were found.
      return new ActivityCropImageBinding((ConstraintLayout) rootView, actionToolBar,
          cancelCropping, confirmCropping, cropImageView, rotateImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
