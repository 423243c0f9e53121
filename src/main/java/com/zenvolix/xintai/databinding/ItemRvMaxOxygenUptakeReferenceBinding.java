/*
 * Ties the three child views of one reference row to typed final fields. inflate builds the row
 * and passes its root to bind, which finds each child by id and throws on the first one that is
 * absent. Because the fields are set once, a binding stays tied to the views it was built from.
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

/**
 * Binding for R.layout.item_rv_max_oxygen_uptake_reference, one row of the VO2 max reference
 * table: the band's dot, its label and its range.
 */
public final class ItemRvMaxOxygenUptakeReferenceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView marker;

  @NonNull
  public final TextView rangeText;

  public ItemRvMaxOxygenUptakeReferenceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelText, @NonNull ImageView marker, @NonNull TextView rangeText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.marker = marker;
    this.rangeText = rangeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up labelText, marker and rangeText in that order. Each lookup first stores its id in id,
   * so when a lookup gives null and the block is left, id still names that view. For example, a
   * layout without marker fails with the name of R.id.marker even if rangeText is also absent.
   */
  @NonNull
  public static ItemRvMaxOxygenUptakeReferenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.marker;
      ImageView marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.rangeText;
      TextView rangeText = ViewBindings.findChildViewById(rootView, id);
      if (rangeText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ItemRvMaxOxygenUptakeReferenceBinding((LinearLayout) rootView, labelText, marker,
          rangeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRvMaxOxygenUptakeReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout params
    // without adding the view. addView below does the attaching, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_max_oxygen_uptake_reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
