/*
 * Binds the ECG record item layout to typed references for its root and five child views. inflate
 * builds the view tree from the layout resource and hands it to bind. bind finds each child by id
 * and passes them all to the constructor, whose final fields callers then read. bind can also be
 * called on its own with a view already inflated from this layout.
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

public final class ItemRvEcgRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView analyzedFlag;

  @NonNull
  public final TextView ecgDetectTime;

  @NonNull
  public final ImageView ecgIcon;

  @NonNull
  public final TextView ecgTypeTitle;

  @NonNull
  public final ImageView rightArrow;

  public ItemRvEcgRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView analyzedFlag, @NonNull TextView ecgDetectTime,
      @NonNull ImageView ecgIcon, @NonNull TextView ecgTypeTitle, @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.analyzedFlag = analyzedFlag;
    this.ecgDetectTime = ecgDetectTime;
    this.ecgIcon = ecgIcon;
    this.ecgTypeTitle = ecgTypeTitle;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvEcgRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters, and
    // attaching is done by hand below. So parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_ecg_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvEcgRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its id before the lookup, so a break leaves id naming the first missing
    // child. Lookups run in field order, so with two missing children only the earlier one is
    // reported.
    missingId: {
      id = R.id.analyzedFlag;
      TextView analyzedFlag = ViewBindings.findChildViewById(rootView, id);
      if (analyzedFlag == null) {
        break missingId;
      }

      id = R.id.ecgDetectTime;
      TextView ecgDetectTime = ViewBindings.findChildViewById(rootView, id);
      if (ecgDetectTime == null) {
        break missingId;
      }

      id = R.id.ecgIcon;
      ImageView ecgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ecgIcon == null) {
        break missingId;
      }

      id = R.id.ecgTypeTitle;
      TextView ecgTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ecgTypeTitle == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even when all
      // children were found.
      return new ItemRvEcgRecordBinding((ConstraintLayout) rootView, analyzedFlag, ecgDetectTime,
          ecgIcon, ecgTypeTitle, rightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
