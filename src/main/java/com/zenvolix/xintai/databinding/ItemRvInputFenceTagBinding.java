/*
 * Binds item_rv_input_fence_tag, a LinearLayout row with a fenceDesc text view, an editable
 * fenceName field and its fenceNameLabel. inflate creates the views, and bind looks up each child
 * by id and wraps them with the root in final fields. A missing child stops bind at once with an
 * exception naming that child, so bind yields either a full binding or an error.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvInputFenceTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView fenceDesc;

  @NonNull
  public final EditText fenceName;

  @NonNull
  public final TextView fenceNameLabel;

  public ItemRvInputFenceTagBinding(@NonNull LinearLayout rootView, @NonNull TextView fenceDesc,
      @NonNull EditText fenceName, @NonNull TextView fenceNameLabel) {
    this.rootView = rootView;
    this.fenceDesc = fenceDesc;
    this.fenceName = fenceName;
    this.fenceNameLabel = fenceNameLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvInputFenceTagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that could not be found.
    int id;
    missingId: {
      id = R.id.fenceDesc;
      TextView fenceDesc = ViewBindings.findChildViewById(rootView, id);
      if (fenceDesc == null) {
        break missingId;
      }

      id = R.id.fenceName;
      // The generic lookup returns the view typed as EditText, so the view with this id must be an
      // EditText or a subclass. A plain TextView with this id fails with a ClassCastException.
      EditText fenceName = ViewBindings.findChildViewById(rootView, id);
      if (fenceName == null) {
        break missingId;
      }

      id = R.id.fenceNameLabel;
      TextView fenceNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (fenceNameLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ItemRvInputFenceTagBinding((LinearLayout) rootView, fenceDesc, fenceName,
          fenceNameLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRvInputFenceTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; attachToParent set to true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.item_rv_input_fence_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
