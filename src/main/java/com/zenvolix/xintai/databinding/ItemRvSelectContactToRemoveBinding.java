/*
 * Gives typed access to the item_rv_select_contact_to_remove layout: a ConstraintLayout root
 * holding the ImageView checkbox and the TextViews contactName, contactPhone and contactStatus.
 * inflate builds the tree and passes it to bind. bind looks up the four children in order and
 * constructs the binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first one missing. Fields are final, so a binding describes exactly one inflated
 * item.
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

public final class ItemRvSelectContactToRemoveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactPhone;

  @NonNull
  public final TextView contactStatus;

  public ItemRvSelectContactToRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkbox, @NonNull TextView contactName, @NonNull TextView contactPhone,
      @NonNull TextView contactStatus) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contactName = contactName;
    this.contactPhone = contactPhone;
    this.contactStatus = contactStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvSelectContactToRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the item root instead of parent, while parent still supplies its
    // layout params. attachToParent then decides separately whether to add it, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_rv_select_contact_to_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSelectContactToRemoveBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // With contactPhone and contactStatus both absent, the break at contactPhone leaves id on
    // contactPhone, and that is the name reported.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactPhone;
      TextView contactPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactPhone == null) {
        break missingId;
      }

      id = R.id.contactStatus;
      TextView contactStatus = ViewBindings.findChildViewById(rootView, id);
      if (contactStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root element is not a ConstraintLayout.
      return new ItemRvSelectContactToRemoveBinding((ConstraintLayout) rootView, checkbox,
          contactName, contactPhone, contactStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
