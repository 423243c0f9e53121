/*
 * Gives typed access to the item_rv_single_choice layout: a LinearLayout root with the ImageView
 * checkMark and the TextView entranceName. inflate builds the tree and hands it to bind. bind
 * finds both children before building the binding, and throws with the first absent id's name
 * otherwise.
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

public final class ItemRvSingleChoiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TextView entranceName;

  public ItemRvSingleChoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkMark,
      @NonNull TextView entranceName) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.entranceName = entranceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the item view, not parent, so bind searches and casts the right
    // tree; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSingleChoiceBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // checkMark is looked up first, so if both children are absent the exception names checkMark.
    missingId: {
      id = R.id.checkMark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.entranceName;
      TextView entranceName = ViewBindings.findChildViewById(rootView, id);
      if (entranceName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root element is not a LinearLayout.
      return new ItemRvSingleChoiceBinding((LinearLayout) rootView, checkMark, entranceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
