/*
 * Binds one blood-fats list item with a content section and a control section, each a
 * ConstraintLayout. It also holds icons, a divider, and title, date, status, value, unit, control
 * and normal-range tip texts. inflate creates the item unattached, optionally adds it to parent,
 * and passes it to bind. bind looks up all thirteen children in field order and returns a binding
 * only if every one exists; otherwise it throws and names the first missing ID. The fields then
 * give typed access to each child, and getRoot returns the LinearLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvBloodFatsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bfContentLayout;

  @NonNull
  public final TextView bfControlInfo;

  @NonNull
  public final ImageView bfControlInfoIcon;

  @NonNull
  public final ConstraintLayout bfControlLayout;

  @NonNull
  public final TextView bfControlTargetTitle;

  /**
   * Typed as plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View bfDivider;

  @NonNull
  public final ImageView bfIcon;

  @NonNull
  public final TextView bfItemDate;

  @NonNull
  public final TextView bfStatus;

  @NonNull
  public final TextView bfTitle;

  @NonNull
  public final TextView bfUnit;

  @NonNull
  public final TextView bfValue;

  @NonNull
  public final TextView normalBfRangeTip;

  /**
   * Takes the root followed by the thirteen children in the same order bind passes them, and
   * stores them without checks.
   */
  public ItemRvBloodFatsItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bfContentLayout, @NonNull TextView bfControlInfo,
      @NonNull ImageView bfControlInfoIcon, @NonNull ConstraintLayout bfControlLayout,
      @NonNull TextView bfControlTargetTitle, @NonNull View bfDivider, @NonNull ImageView bfIcon,
      @NonNull TextView bfItemDate, @NonNull TextView bfStatus, @NonNull TextView bfTitle,
      @NonNull TextView bfUnit, @NonNull TextView bfValue, @NonNull TextView normalBfRangeTip) {
    this.rootView = rootView;
    this.bfContentLayout = bfContentLayout;
    this.bfControlInfo = bfControlInfo;
    this.bfControlInfoIcon = bfControlInfoIcon;
    this.bfControlLayout = bfControlLayout;
    this.bfControlTargetTitle = bfControlTargetTitle;
    this.bfDivider = bfDivider;
    this.bfIcon = bfIcon;
    this.bfItemDate = bfItemDate;
    this.bfStatus = bfStatus;
    this.bfTitle = bfTitle;
    this.bfUnit = bfUnit;
    this.bfValue = bfValue;
    this.normalBfRangeTip = normalBfRangeTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvBloodFatsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to create layout params because attachToRoot is false;
    // attachment is handled separately.
    View root = inflater.inflate(R.layout.item_rv_blood_fats_item, parent, false);
    // When true, parent must be non-null, and the row is added after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvBloodFatsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, reports the missing ID.
    int id;
    // The block exits either by returning the full binding or by a break. id is updated before
    // each lookup, so it always names the view that was just searched.
    missingId: {
      id = R.id.bfContentLayout;
      ConstraintLayout bfContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bfContentLayout == null) {
        break missingId;
      }

      id = R.id.bfControlInfo;
      TextView bfControlInfo = ViewBindings.findChildViewById(rootView, id);
      if (bfControlInfo == null) {
        break missingId;
      }

      id = R.id.bfControlInfoIcon;
      ImageView bfControlInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (bfControlInfoIcon == null) {
        break missingId;
      }

      id = R.id.bfControlLayout;
      ConstraintLayout bfControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (bfControlLayout == null) {
        break missingId;
      }

      id = R.id.bfControlTargetTitle;
      TextView bfControlTargetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bfControlTargetTitle == null) {
        break missingId;
      }

      // Because it is typed as View, this lookup accepts whatever view carries the ID.
      id = R.id.bfDivider;
      View bfDivider = ViewBindings.findChildViewById(rootView, id);
      if (bfDivider == null) {
        break missingId;
      }

      id = R.id.bfIcon;
      ImageView bfIcon = ViewBindings.findChildViewById(rootView, id);
      if (bfIcon == null) {
        break missingId;
      }

      id = R.id.bfItemDate;
      TextView bfItemDate = ViewBindings.findChildViewById(rootView, id);
      if (bfItemDate == null) {
        break missingId;
      }

      id = R.id.bfStatus;
      TextView bfStatus = ViewBindings.findChildViewById(rootView, id);
      if (bfStatus == null) {
        break missingId;
      }

      id = R.id.bfTitle;
      TextView bfTitle = ViewBindings.findChildViewById(rootView, id);
      if (bfTitle == null) {
        break missingId;
      }

      id = R.id.bfUnit;
      TextView bfUnit = ViewBindings.findChildViewById(rootView, id);
      if (bfUnit == null) {
        break missingId;
      }

      id = R.id.bfValue;
      TextView bfValue = ViewBindings.findChildViewById(rootView, id);
      if (bfValue == null) {
        break missingId;
      }

      id = R.id.normalBfRangeTip;
      TextView normalBfRangeTip = ViewBindings.findChildViewById(rootView, id);
      if (normalBfRangeTip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException. The
      // arguments follow the constructor's parameter order.
      return new ItemRvBloodFatsItemBinding((LinearLayout) rootView, bfContentLayout, bfControlInfo,
          bfControlInfoIcon, bfControlLayout, bfControlTargetTitle, bfDivider, bfIcon, bfItemDate,
          bfStatus, bfTitle, bfUnit, bfValue, normalBfRangeTip);
    }
    // Example: if the first twelve children exist but normalBfRangeTip is missing, id holds
    // R.id.normalBfRangeTip and the exception message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
