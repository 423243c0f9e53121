/*
 * Binds item_rv_module_empty_h to its root, a card background image and two text views, each
 * looked up by an hMood ID. inflate inflates the layout and calls bind. bind either returns a
 * binding that holds all three children or throws a NullPointerException naming the first one
 * missing.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRvModuleEmptyHBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cardBgImage;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Fields are assigned exactly as passed; callers who go through bind get views already checked
   * to be non-null.
   */
  public ItemRvModuleEmptyHBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cardBgImage, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.cardBgImage = cardBgImage;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvModuleEmptyHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_module_empty_h, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleEmptyHBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups run in order: card image, text1, then text2. The first null breaks out with id
    // left at that view's ID.
    missingId: {
      id = R.id.hMoodCardBgImage;
      ShapeableImageView cardBgImage = ViewBindings.findChildViewById(rootView, id);
      if (cardBgImage == null) {
        break missingId;
      }

      id = R.id.hMoodText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.hMoodText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemRvModuleEmptyHBinding((ConstraintLayout) rootView, cardBgImage, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
