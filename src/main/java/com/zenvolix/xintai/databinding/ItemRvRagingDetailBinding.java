/*
 * Binds one detail row whose FrameLayout root holds two text views, one for a count with its unit
 * and one for its label. inflate creates the row from its layout and passes it to bind. bind finds
 * both children by ID and, if either is absent, throws with that view's ID.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvRagingDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView ragingCountWithUnit;

  @NonNull
  public final TextView ragingLabel;

  public ItemRvRagingDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView ragingCountWithUnit, @NonNull TextView ragingLabel) {
    this.rootView = rootView;
    this.ragingCountWithUnit = ragingCountWithUnit;
    this.ragingLabel = ragingLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvRagingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the row as the returned view for bind. Attaching it afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_raging_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvRagingDetailBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    // id tracks the lookup in progress, so a missing ragingLabel reports its own resource name
    // rather than the count view's.
    missingId: {
      id = R.id.ragingCountWithUnit;
      TextView ragingCountWithUnit = ViewBindings.findChildViewById(rootView, id);
      if (ragingCountWithUnit == null) {
        break missingId;
      }

      id = R.id.ragingLabel;
      TextView ragingLabel = ViewBindings.findChildViewById(rootView, id);
      if (ragingLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemRvRagingDetailBinding((FrameLayout) rootView, ragingCountWithUnit,
          ragingLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
