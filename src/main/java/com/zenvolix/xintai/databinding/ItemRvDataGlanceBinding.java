/*
 * Binds the item_rv_data_glance layout, a ConstraintLayout holding an icon, a state text and two
 * further texts, to typed fields. inflate builds the view tree and passes it to bind. bind finds
 * each child by id and builds the binding through the constructor. Callers may also call bind
 * directly on a view inflated elsewhere. Once built, the binding only holds these references, and
 * getRoot hands back the ConstraintLayout.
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

public final class ItemRvDataGlanceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView glanceIcon;

  @NonNull
  public final TextView glanceState;

  @NonNull
  public final TextView glanceText1;

  @NonNull
  public final TextView glanceText2;

  public ItemRvDataGlanceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView glanceIcon,
      @NonNull TextView glanceState, @NonNull TextView glanceText1, @NonNull TextView glanceText2) {
    this.rootView = rootView;
    this.glanceIcon = glanceIcon;
    this.glanceState = glanceState;
    this.glanceText1 = glanceText1;
    this.glanceText2 = glanceText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvDataGlanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view, so only the attachToParent flag decides whether the view is added.
    View root = inflater.inflate(R.layout.item_rv_data_glance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvDataGlanceBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup that finds nothing breaks out of this labelled block to the throw below. If
    // glanceState and glanceText2 are both absent, glanceState is reported because it is checked
    // first.
    missingId: {
      id = R.id.glanceIcon;
      ImageView glanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (glanceIcon == null) {
        break missingId;
      }

      id = R.id.glanceState;
      TextView glanceState = ViewBindings.findChildViewById(rootView, id);
      if (glanceState == null) {
        break missingId;
      }

      id = R.id.glanceText1;
      TextView glanceText1 = ViewBindings.findChildViewById(rootView, id);
      if (glanceText1 == null) {
        break missingId;
      }

      id = R.id.glanceText2;
      TextView glanceText2 = ViewBindings.findChildViewById(rootView, id);
      if (glanceText2 == null) {
        break missingId;
      }

      // rootView is cast only after all four children are found, so a root of another class fails
      // here with ClassCastException rather than with the missing-view error.
      return new ItemRvDataGlanceBinding((ConstraintLayout) rootView, glanceIcon, glanceState,
          glanceText1, glanceText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
