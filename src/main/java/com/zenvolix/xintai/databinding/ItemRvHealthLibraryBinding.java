/*
 * Binds item_rv_health_library. bind resolves a Material ShapeableImageView cover and two
 * TextViews under a ConstraintLayout root into final fields. inflate creates the tree and calls
 * bind. Any absent child makes bind throw, naming the first id it could not find, so a returned
 * binding always has every field set.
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

public final class ItemRvHealthLibraryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView libraryItemCover;

  @NonNull
  public final TextView libraryItemDesc;

  @NonNull
  public final TextView libraryItemTitle;

  public ItemRvHealthLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView libraryItemCover, @NonNull TextView libraryItemDesc,
      @NonNull TextView libraryItemTitle) {
    this.rootView = rootView;
    this.libraryItemCover = libraryItemCover;
    this.libraryItemDesc = libraryItemDesc;
    this.libraryItemTitle = libraryItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvHealthLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout params during inflation; the root is added to it
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_rv_health_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvHealthLibraryBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id left in `id`.
    int id;
    // Order: libraryItemCover, libraryItemDesc, libraryItemTitle. If the cover and the title are
    // both absent, the message names libraryItemCover.
    missingId: {
      id = R.id.libraryItemCover;
      ShapeableImageView libraryItemCover = ViewBindings.findChildViewById(rootView, id);
      if (libraryItemCover == null) {
        break missingId;
      }

      id = R.id.libraryItemDesc;
      TextView libraryItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (libraryItemDesc == null) {
        break missingId;
      }

      id = R.id.libraryItemTitle;
      TextView libraryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (libraryItemTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new ItemRvHealthLibraryBinding((ConstraintLayout) rootView, libraryItemCover,
          libraryItemDesc, libraryItemTitle);
    }
    // With libraryItemDesc absent, for example, id is R.id.libraryItemDesc here, and the message
    // ends with a name of the form package:id/libraryItemDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
