/*
 * Binds a layout with a ConstraintLayout root, two ShapeableImageViews and three text views to
 * final fields. inflate produces the view tree from its layout resource, and bind finds the five
 * children by id. Both paths end in the same constructor. Once built, the binding only holds
 * references and does no further lookups.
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

public final class ItemRvFSeriesContactBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final ShapeableImageView moreAction;

  @NonNull
  public final TextView sosFlag;

  public ItemRvFSeriesContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextView contactName,
      @NonNull TextView contactNumber, @NonNull ShapeableImageView moreAction,
      @NonNull TextView sosFlag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contactName = contactName;
    this.contactNumber = contactNumber;
    this.moreAction = moreAction;
    this.sosFlag = sosFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvFSeriesContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. With attachToParent true the view is added by
    // hand, so parent cannot be null in that case.
    View root = inflater.inflate(R.layout.item_rv_f_series_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvFSeriesContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order avatar, contactName, contactNumber, moreAction, sosFlag. The first
    // null breaks out with id still holding that view's id, and later views are not searched.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactNumber;
      TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.moreAction;
      ShapeableImageView moreAction = ViewBindings.findChildViewById(rootView, id);
      if (moreAction == null) {
        break missingId;
      }

      id = R.id.sosFlag;
      TextView sosFlag = ViewBindings.findChildViewById(rootView, id);
      if (sosFlag == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException rather than the missing-view exception.
      return new ItemRvFSeriesContactBinding((ConstraintLayout) rootView, avatar, contactName,
          contactNumber, moreAction, sosFlag);
    }
    // This is reached only through a break, so id names a child that was not found, and the
    // NullPointerException carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
