/*
 * Binds the HRV image explanation dialog layout: a close button, a reference image, and two text
 * views for its name and description. Callers reach bind either through inflate, which builds the
 * tree from the layout resource, or directly with a view they inflated themselves. bind resolves
 * every field before the constructor runs, so a built binding never holds a null view. A missing
 * id ends the lookup at once and raises a NullPointerException carrying that view's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentHrvImgExplainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView referDesc;

  @NonNull
  public final ImageView referImg;

  @NonNull
  public final TextView referName;

  public DialogFragmentHrvImgExplainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView referDesc, @NonNull ImageView referImg,
      @NonNull TextView referName) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.referDesc = referDesc;
    this.referImg = referImg;
    this.referName = referName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating a standalone tree, such as a dialog's content, that no container lays
   * out or attaches.
   */
  @NonNull
  public static DialogFragmentHrvImgExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentHrvImgExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent but never attaches to it, so the parent can still shape
    // layout params. Attaching is left to the explicit addView call, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_fragment_hrv_img_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentHrvImgExplainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The four lookups run in declaration order and the first failure wins. For example, if
    // referImg and referName are both absent, closeButton and referDesc resolve, and the error
    // names referImg.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.referDesc;
      TextView referDesc = ViewBindings.findChildViewById(rootView, id);
      if (referDesc == null) {
        break missingId;
      }

      id = R.id.referImg;
      ImageView referImg = ViewBindings.findChildViewById(rootView, id);
      if (referImg == null) {
        break missingId;
      }

      id = R.id.referName;
      TextView referName = ViewBindings.findChildViewById(rootView, id);
      if (referName == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogFragmentHrvImgExplainBinding((LinearLayout) rootView, closeButton, referDesc,
          referImg, referName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
