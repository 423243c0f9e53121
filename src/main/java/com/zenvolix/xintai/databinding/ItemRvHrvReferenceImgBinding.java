/*
 * Binds item_rv_hrv_reference_img: a LinearLayout root holding an imgDesc text view and a referImg
 * image view. inflate builds the tree and calls bind. bind locates both children by id and keeps
 * them in final fields, or throws with the resource name of the first one it cannot find.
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

public final class ItemRvHrvReferenceImgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView imgDesc;

  @NonNull
  public final ImageView referImg;

  public ItemRvHrvReferenceImgBinding(@NonNull LinearLayout rootView, @NonNull TextView imgDesc,
      @NonNull ImageView referImg) {
    this.rootView = rootView;
    this.imgDesc = imgDesc;
    this.referImg = referImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvHrvReferenceImgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that could not be found.
    int id;
    // imgDesc is looked up first. If it is present but referImg is not, id is R.id.referImg when
    // the block exits and the exception names that view.
    missingId: {
      id = R.id.imgDesc;
      TextView imgDesc = ViewBindings.findChildViewById(rootView, id);
      if (imgDesc == null) {
        break missingId;
      }

      id = R.id.referImg;
      ImageView referImg = ViewBindings.findChildViewById(rootView, id);
      if (referImg == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemRvHrvReferenceImgBinding((LinearLayout) rootView, imgDesc, referImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRvHrvReferenceImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. attachToParent set to true adds the root afterwards
    // and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_rv_hrv_reference_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
