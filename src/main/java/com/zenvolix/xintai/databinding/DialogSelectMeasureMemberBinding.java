/*
 * Binds the member-selection dialog used for measurement: avatar, down-arrow and measure icons, an
 * inner ConstraintLayout and a RecyclerView for the member list. As in the other bindings here,
 * inflate creates the layout and hands it to bind, which finds the five children in fixed order
 * and throws a NullPointerException naming the first ID not found. Field names differ from the
 * layout IDs, for example memberList comes from measureMemberRv and container from layout, so the
 * XML must be matched by ID, not by field name.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogSelectMeasureMemberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView downArrow;

  @NonNull
  public final ImageView measureIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView memberList;

  /**
   * Arguments match the order bind looks them up in, root first; nothing here checks them for
   * null.
   */
  public DialogSelectMeasureMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull ImageView downArrow, @NonNull ImageView measureIcon,
      @NonNull ConstraintLayout container, @NonNull RecyclerView memberList) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.downArrow = downArrow;
    this.measureIcon = measureIcon;
    this.container = container;
    this.memberList = memberList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectMeasureMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the parent only supplies layout params; the manual add below
    // runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_measure_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectMeasureMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any break below jumps past the return to the throw, carrying in id the ID of the view that
    // was not found.
    missingId: {
      id = R.id.ivAvatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivDownArrow;
      ImageView downArrow = ViewBindings.findChildViewById(rootView, id);
      if (downArrow == null) {
        break missingId;
      }

      id = R.id.ivMeasure;
      ImageView measureIcon = ViewBindings.findChildViewById(rootView, id);
      if (measureIcon == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.measureMemberRv;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogSelectMeasureMemberBinding((ConstraintLayout) rootView, avatar, downArrow,
          measureIcon, container, memberList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
