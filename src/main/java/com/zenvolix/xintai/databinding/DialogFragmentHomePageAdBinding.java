/*
 * Binds the home page ad dialog layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up each required child by id and stores them in one holder whose
 * fields never change. bind stops at the first absent view and throws a NullPointerException
 * naming it, so a layout that drops or renames an id fails when the view is bound rather than
 * later when it is used.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogFragmentHomePageAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView adPicture;

  @NonNull
  public final ImageView close;

  public DialogFragmentHomePageAdBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView adPicture, @NonNull ImageView close) {
    this.rootView = rootView;
    this.adPicture = adPicture;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent, so the root gets no layout params from a container and
   * is never attached.
   */
  @NonNull
  public static DialogFragmentHomePageAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentHomePageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the parent only supplies layout params; attaching is a
    // separate step. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_fragment_home_page_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentHomePageAdBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order, so if both adPicture and close are absent, the error names
    // adPicture.
    missingId: {
      id = R.id.adPicture;
      ShapeableImageView adPicture = ViewBindings.findChildViewById(rootView, id);
      if (adPicture == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogFragmentHomePageAdBinding((LinearLayout) rootView, adPicture, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
