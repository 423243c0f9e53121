/*
 * Ties the wide pressure card's background image and four texts to typed fields. inflate builds
 * the card, and bind finds each child by id in the order of the assignments below, throwing with
 * the name of the first one absent. Most field names drop the hBp prefix of their ids: cardBgImage
 * comes from hBpCardBgImage and time from hBpTime, while hBpText3 keeps it.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.welvaria.za.R;

/**
 * Binds item_rv_module_bp_h, the wide home blood-pressure card (DataModuleAdapter).
 */
public final class ItemRvModuleBpHBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView cardBgImage;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView hBpText3;

  @NonNull
  public final TextView time;

  public ItemRvModuleBpHBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView cardBgImage, @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView hBpText3, @NonNull TextView time) {
    this.rootView = rootView;
    this.cardBgImage = cardBgImage;
    this.text1 = text1;
    this.text2 = text2;
    this.hBpText3 = hBpText3;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating against parent with attachToRoot false gives the root the parent's layout params
   * without adding it. The addView below does the adding, so attachToParent true needs a non-null
   * parent.
   */
  @NonNull
  public static ItemRvModuleBpHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_module_bp_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleBpHBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, once a null result breaks out of missingId, it still holds
    // the id that failed. For example, with hBpText2 absent, the message carries the name of
    // R.id.hBpText2, and hBpText3 and hBpTime are never looked up.
    int id;
    missingId: {
      id = R.id.hBpCardBgImage;
      ShapeableImageView cardBgImage = ViewBindings.findChildViewById(rootView, id);
      if (cardBgImage == null) {
        break missingId;
      }

      id = R.id.hBpText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.hBpText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.hBpText3;
      TextView hBpText3 = ViewBindings.findChildViewById(rootView, id);
      if (hBpText3 == null) {
        break missingId;
      }

      id = R.id.hBpTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemRvModuleBpHBinding((LinearLayout) rootView, cardBgImage, text1, text2, hBpText3, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
