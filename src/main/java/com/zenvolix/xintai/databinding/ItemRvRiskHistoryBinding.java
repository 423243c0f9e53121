/*
 * Gives typed access to the seven views of the item_rv_risk_history layout under a
 * ConstraintLayout root: one ImageView and six TextViews. inflate creates the tree and hands its
 * root to bind. bind fills the fields only after every lookup succeeds, so a binding never holds a
 * null view. A missing child ends in a NullPointerException that names the first absent id.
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

public final class ItemRvRiskHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView extraFlag;

  @NonNull
  public final TextView historyDate;

  @NonNull
  public final TextView infoSource;

  @NonNull
  public final TextView infoSource2;

  @NonNull
  public final TextView infoValue;

  @NonNull
  public final TextView riskDesc;

  @NonNull
  public final TextView riskTitle;

  public ItemRvRiskHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView extraFlag,
      @NonNull TextView historyDate, @NonNull TextView infoSource, @NonNull TextView infoSource2,
      @NonNull TextView infoValue, @NonNull TextView riskDesc, @NonNull TextView riskTitle) {
    this.rootView = rootView;
    this.extraFlag = extraFlag;
    this.historyDate = historyDate;
    this.infoSource = infoSource;
    this.infoSource2 = infoSource2;
    this.infoValue = infoValue;
    this.riskDesc = riskDesc;
    this.riskTitle = riskTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvRiskHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root rather than parent, while parent still
    // supplies its layout params; the manual addView below attaches it only on request, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_risk_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvRiskHistoryBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order and stop at the first null. If both infoValue and riskTitle are
    // absent, only infoValue is reported, because each break skips every later lookup.
    missingId: {
      id = R.id.extraFlag;
      ImageView extraFlag = ViewBindings.findChildViewById(rootView, id);
      if (extraFlag == null) {
        break missingId;
      }

      id = R.id.historyDate;
      TextView historyDate = ViewBindings.findChildViewById(rootView, id);
      if (historyDate == null) {
        break missingId;
      }

      id = R.id.infoSource;
      TextView infoSource = ViewBindings.findChildViewById(rootView, id);
      if (infoSource == null) {
        break missingId;
      }

      id = R.id.infoSource2;
      TextView infoSource2 = ViewBindings.findChildViewById(rootView, id);
      if (infoSource2 == null) {
        break missingId;
      }

      id = R.id.infoValue;
      TextView infoValue = ViewBindings.findChildViewById(rootView, id);
      if (infoValue == null) {
        break missingId;
      }

      id = R.id.riskDesc;
      TextView riskDesc = ViewBindings.findChildViewById(rootView, id);
      if (riskDesc == null) {
        break missingId;
      }

      id = R.id.riskTitle;
      TextView riskTitle = ViewBindings.findChildViewById(rootView, id);
      if (riskTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout,
      // even when all seven children were found.
      return new ItemRvRiskHistoryBinding((ConstraintLayout) rootView, extraFlag, historyDate,
          infoSource, infoSource2, infoValue, riskDesc, riskTitle);
    }
    // getResourceName turns the int id back into a readable name of the form package:id/entry,
    // which is more useful in the message than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
