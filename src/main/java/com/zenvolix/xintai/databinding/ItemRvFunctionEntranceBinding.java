/*
 * Binds item_rv_function_entrance. bind finds five required children under a ConstraintLayout
 * root: a plain View, two ImageViews and two TextViews. It keeps them in final fields that callers
 * use in place of findViewById. inflate is a shortcut that inflates the layout and then calls
 * bind. A missing child ends bind with an exception naming that child's id.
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

public final class ItemRvFunctionEntranceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class carrying the bottom_line id satisfies bind.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView entranceArrow;

  @NonNull
  public final TextView entranceDesc;

  @NonNull
  public final ImageView entranceIcon;

  @NonNull
  public final TextView entranceName;

  public ItemRvFunctionEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull ImageView entranceArrow, @NonNull TextView entranceDesc,
      @NonNull ImageView entranceIcon, @NonNull TextView entranceName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.entranceArrow = entranceArrow;
    this.entranceDesc = entranceDesc;
    this.entranceIcon = entranceIcon;
    this.entranceName = entranceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvFunctionEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; the root is attached separately
    // when attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_function_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvFunctionEntranceBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id left in `id`.
    int id;
    // The order is bottom_line, entranceArrow, entranceDesc, entranceIcon, entranceName. If more
    // than one is absent, the earliest in this order is the one named in the exception.
    missingId: {
      // The bottomLine field is found through the snake_case id bottom_line; each of the other
      // four fields is found through an id spelled like the field.
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.entranceArrow;
      ImageView entranceArrow = ViewBindings.findChildViewById(rootView, id);
      if (entranceArrow == null) {
        break missingId;
      }

      id = R.id.entranceDesc;
      TextView entranceDesc = ViewBindings.findChildViewById(rootView, id);
      if (entranceDesc == null) {
        break missingId;
      }

      id = R.id.entranceIcon;
      ImageView entranceIcon = ViewBindings.findChildViewById(rootView, id);
      if (entranceIcon == null) {
        break missingId;
      }

      id = R.id.entranceName;
      TextView entranceName = ViewBindings.findChildViewById(rootView, id);
      if (entranceName == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemRvFunctionEntranceBinding((ConstraintLayout) rootView, bottomLine,
          entranceArrow, entranceDesc, entranceIcon, entranceName);
    }
    // With entranceIcon absent, for example, id is R.id.entranceIcon at this point, and the
    // message ends with a name of the form package:id/entranceIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
