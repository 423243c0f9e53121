/*
 * Binds item_rv_health_document_select_risk. bind resolves four required children, two ImageViews
 * and two TextViews, under a ConstraintLayout root and keeps them in final fields. inflate builds
 * the tree, optionally attaches it, and then calls bind. If any child is absent, no binding is
 * returned; an exception names the first missing id.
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

public final class ItemRvHealthDocumentSelectRiskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEditRisk;

  @NonNull
  public final ImageView removeRisk;

  @NonNull
  public final TextView riskTime;

  @NonNull
  public final TextView selectRiskName;

  public ItemRvHealthDocumentSelectRiskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEditRisk, @NonNull ImageView removeRisk, @NonNull TextView riskTime,
      @NonNull TextView selectRiskName) {
    this.rootView = rootView;
    this.ivEditRisk = ivEditRisk;
    this.removeRisk = removeRisk;
    this.riskTime = riskTime;
    this.selectRiskName = selectRiskName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvHealthDocumentSelectRiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false gives the root the parent's layout params without attaching it;
    // attachment follows only under attachToParent. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_health_document_select_risk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvHealthDocumentSelectRiskBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id left in `id`.
    int id;
    // Checked in the order ivEditRisk, removeRisk, riskTime, selectRiskName. Only the first absent
    // child is reported, because the block is left at that point.
    missingId: {
      id = R.id.ivEditRisk;
      ImageView ivEditRisk = ViewBindings.findChildViewById(rootView, id);
      if (ivEditRisk == null) {
        break missingId;
      }

      id = R.id.removeRisk;
      ImageView removeRisk = ViewBindings.findChildViewById(rootView, id);
      if (removeRisk == null) {
        break missingId;
      }

      id = R.id.riskTime;
      TextView riskTime = ViewBindings.findChildViewById(rootView, id);
      if (riskTime == null) {
        break missingId;
      }

      id = R.id.selectRiskName;
      TextView selectRiskName = ViewBindings.findChildViewById(rootView, id);
      if (selectRiskName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ItemRvHealthDocumentSelectRiskBinding((ConstraintLayout) rootView, ivEditRisk,
          removeRisk, riskTime, selectRiskName);
    }
    // For example, with riskTime absent, id holds R.id.riskTime, and the message ends with a
    // resource name of the form package:id/riskTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
