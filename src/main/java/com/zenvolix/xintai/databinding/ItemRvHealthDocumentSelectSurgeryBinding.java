/*
 * Binds item_rv_health_document_select_surgery. inflate builds the tree and calls bind. bind finds
 * two ImageViews and two TextViews under a ConstraintLayout root and stores them as surgery-named
 * final fields. Three of the four lookups use the ids removeRisk, riskTime and selectRiskName. An
 * absent child ends bind with an exception naming its id.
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

public final class ItemRvHealthDocumentSelectSurgeryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEditSurgery;

  @NonNull
  public final ImageView removeSurgery;

  @NonNull
  public final TextView surgeryTime;

  @NonNull
  public final TextView selectSurgeryName;

  public ItemRvHealthDocumentSelectSurgeryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEditSurgery, @NonNull ImageView removeSurgery,
      @NonNull TextView surgeryTime, @NonNull TextView selectSurgeryName) {
    this.rootView = rootView;
    this.ivEditSurgery = ivEditSurgery;
    this.removeSurgery = removeSurgery;
    this.surgeryTime = surgeryTime;
    this.selectSurgeryName = selectSurgeryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvHealthDocumentSelectSurgeryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params during inflation; attachment is a separate step,
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_rv_health_document_select_surgery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvHealthDocumentSelectSurgeryBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id left in `id`.
    int id;
    // Order: ivEditSurgery, then removeRisk, riskTime and selectRiskName. When several children
    // are absent, the first in this order is reported.
    missingId: {
      id = R.id.ivEditSurgery;
      ImageView ivEditSurgery = ViewBindings.findChildViewById(rootView, id);
      if (ivEditSurgery == null) {
        break missingId;
      }

      // removeSurgery, surgeryTime and selectSurgeryName are found through R.id.removeRisk,
      // R.id.riskTime and R.id.selectRiskName. The layout must declare its children under those
      // ids, and errors for these fields name the risk ids.
      id = R.id.removeRisk;
      ImageView removeSurgery = ViewBindings.findChildViewById(rootView, id);
      if (removeSurgery == null) {
        break missingId;
      }

      id = R.id.riskTime;
      TextView surgeryTime = ViewBindings.findChildViewById(rootView, id);
      if (surgeryTime == null) {
        break missingId;
      }

      id = R.id.selectRiskName;
      TextView selectSurgeryName = ViewBindings.findChildViewById(rootView, id);
      if (selectSurgeryName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemRvHealthDocumentSelectSurgeryBinding((ConstraintLayout) rootView, ivEditSurgery,
          removeSurgery, surgeryTime, selectSurgeryName);
    }
    // For example, if the view for surgeryTime is absent, id holds R.id.riskTime, so the message
    // ends with a name of the form package:id/riskTime, not one containing surgeryTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
