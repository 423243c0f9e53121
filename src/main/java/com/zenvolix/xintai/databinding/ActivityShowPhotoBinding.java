/*
 * Binds the photo viewing screen: a frame root holding an included app bar, a zoomable PhotoView
 * and a loading progress bar. inflate creates the tree from the layout and passes it to bind,
 * which resolves the children in order and returns a binding or throws with the resource name of
 * the first one missing.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityShowPhotoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final PhotoView completionPhoto;

  @NonNull
  public final ProgressBar loadingProgressBar;

  public ActivityShowPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull PhotoView completionPhoto,
      @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.completionPhoto = completionPhoto;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and the view is added separately, so bind always receives the layout
    // root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_show_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included bar view is wrapped by its own binding's bind before the remaining lookups
      // run, and that binding is what the appBar field holds.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.completionPhoto;
      PhotoView completionPhoto = ViewBindings.findChildViewById(rootView, id);
      if (completionPhoto == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityShowPhotoBinding((FrameLayout) rootView, binding_appBar, completionPhoto,
          loadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
