/*
 * Binds the item_rv_dynamic_card layout, a ConstraintLayout holding a shaped icon, an arrow image,
 * a subtitle and a title, to typed fields. inflate builds the views and passes them to bind. bind
 * resolves the four children by id in a fixed order, then calls the constructor. The binding only
 * keeps these references, and getRoot returns the ConstraintLayout.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRvDynamicCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView dynamicCardIcon;

  @NonNull
  public final ImageView dynamicCardRightArrow;

  @NonNull
  public final TextView dynamicCardSubTitle;

  @NonNull
  public final TextView dynamicCardTitle;

  public ItemRvDynamicCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView dynamicCardIcon, @NonNull ImageView dynamicCardRightArrow,
      @NonNull TextView dynamicCardSubTitle, @NonNull TextView dynamicCardTitle) {
    this.rootView = rootView;
    this.dynamicCardIcon = dynamicCardIcon;
    this.dynamicCardRightArrow = dynamicCardRightArrow;
    this.dynamicCardSubTitle = dynamicCardSubTitle;
    this.dynamicCardTitle = dynamicCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvDynamicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; whether the view is added
    // is left to the attachToParent flag below.
    View root = inflater.inflate(R.layout.item_rv_dynamic_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvDynamicCardBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    // Every null lookup breaks out of this block to the throw. The order of checks decides which
    // id is reported when several are missing, for example dynamicCardIcon ahead of
    // dynamicCardTitle.
    missingId: {
      id = R.id.dynamicCardIcon;
      // The variable's type fixes the lookup's result type. Under dynamicCardIcon the layout must
      // place a ShapeableImageView, or the assignment throws ClassCastException.
      ShapeableImageView dynamicCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (dynamicCardIcon == null) {
        break missingId;
      }

      id = R.id.dynamicCardRightArrow;
      ImageView dynamicCardRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (dynamicCardRightArrow == null) {
        break missingId;
      }

      id = R.id.dynamicCardSubTitle;
      TextView dynamicCardSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (dynamicCardSubTitle == null) {
        break missingId;
      }

      id = R.id.dynamicCardTitle;
      TextView dynamicCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (dynamicCardTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after all four children are found, so a root of
      // another class fails here with ClassCastException.
      return new ItemRvDynamicCardBinding((ConstraintLayout) rootView, dynamicCardIcon,
          dynamicCardRightArrow, dynamicCardSubTitle, dynamicCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
