/*
 * Binds the remote camera screen: inflate builds the activity_remote_camera tree and passes its
 * root to bind. bind looks up the app bar, flash cover, hint text, photo toggle and CameraX
 * PreviewView by id and keeps them in final fields. Lookups go in that order and stop at the first
 * missing view, whose id is named in the thrown exception.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ActivityRemoteCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View flashCover;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView takePhotoToggle;

  @NonNull
  public final PreviewView viewFinder;

  public ActivityRemoteCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull View flashCover, @NonNull TextView hint,
      @NonNull ImageView takePhotoToggle, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.flashCover = flashCover;
    this.hint = hint;
    this.takePhotoToggle = takePhotoToggle;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the root by hand below; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_remote_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteCameraBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the exception below.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      // A null appBar jumps past all later lookups, so id stays R.id.appBar for the message below.
      if (appBar != null) {
        ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);
        id = R.id.flashCover;
        View flashCover = ViewBindings.findChildViewById(rootView, id);
        if (flashCover == null) {
          break missingId;
        }

        id = R.id.hint;
        TextView hint = ViewBindings.findChildViewById(rootView, id);
        if (hint == null) {
          break missingId;
        }

        id = R.id.takePhotoToggle;
        ImageView takePhotoToggle = ViewBindings.findChildViewById(rootView, id);
        if (takePhotoToggle == null) {
          break missingId;
        }

        id = R.id.viewFinder;
        PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
        if (viewFinder == null) {
          break missingId;
        }

        // The cast requires the layout's root to be a ConstraintLayout.
        return new ActivityRemoteCameraBinding((ConstraintLayout) rootView, binding_appBar,
            flashCover, hint, takePhotoToggle, viewFinder);
      }
    }
    // Example: with viewFinder missing, the four earlier lookups succeed, id ends as
    // R.id.viewFinder, and getResourceName gives its package:id/viewFinder name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
