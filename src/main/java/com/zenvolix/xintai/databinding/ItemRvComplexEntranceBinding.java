/*
 * Gives typed access to a feature entry row: a linear-layout root containing a description text, a
 * right arrow image, a title text and a material switch. Rows are created through inflate, which
 * inflates the layout and defers to bind, or bound directly from an existing view with bind. bind
 * looks the four children up in order and returns the binding, or throws naming the first id it
 * fails to find.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ItemRvComplexEntranceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView functionDescText;

  @NonNull
  public final ImageView functionRightArrow;

  @NonNull
  public final TextView functionTitleText;

  @NonNull
  public final SwitchMaterial functionToggle;

  public ItemRvComplexEntranceBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView functionDescText, @NonNull ImageView functionRightArrow,
      @NonNull TextView functionTitleText, @NonNull SwitchMaterial functionToggle) {
    this.rootLayout = rootLayout;
    this.functionDescText = functionDescText;
    this.functionRightArrow = functionRightArrow;
    this.functionTitleText = functionTitleText;
    this.functionToggle = functionToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemRvComplexEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent's layout params apply; the addView below does the
    // attaching when asked, and it throws if parent is null.
    View root = inflater.inflate(R.layout.item_rv_complex_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvComplexEntranceBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.functionDesc;
      TextView functionDescText = ViewBindings.findChildViewById(rootView, id);
      if (functionDescText == null) {
        break missingId;
      }

      id = R.id.functionRightArrow;
      ImageView functionRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (functionRightArrow == null) {
        break missingId;
      }

      id = R.id.functionTitle;
      TextView functionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (functionTitleText == null) {
        break missingId;
      }

      id = R.id.functionToggle;
      // findChildViewById is generic, so the result is typed by the assignment to SwitchMaterial;
      // a view with this id of another type fails with ClassCastException at this line.
      SwitchMaterial functionToggle = ViewBindings.findChildViewById(rootView, id);
      if (functionToggle == null) {
        break missingId;
      }

      // The root is cast last, once every child is found; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ItemRvComplexEntranceBinding((LinearLayout) rootView, functionDescText,
          functionRightArrow, functionTitleText, functionToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
