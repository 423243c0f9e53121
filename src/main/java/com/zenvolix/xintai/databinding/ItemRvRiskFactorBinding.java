/*
 * Gives typed access to the item_rv_risk_factor layout: a FrameLayout root holding the text views
 * factorMain and factorSub. inflate builds the tree and passes its root to bind, which looks up
 * each child by id and throws if one is absent. A returned binding therefore always holds non-null
 * views. bind can also be called on a view that was inflated elsewhere.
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

public final class ItemRvRiskFactorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView factorMain;

  @NonNull
  public final TextView factorSub;

  public ItemRvRiskFactorBinding(@NonNull FrameLayout rootView, @NonNull TextView factorMain,
      @NonNull TextView factorSub) {
    this.rootView = rootView;
    this.factorMain = factorMain;
    this.factorSub = factorSub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvRiskFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding the view by hand keeps root as the item view itself;
    // with true, inflate would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_rv_risk_factor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvRiskFactorBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.factorMain;
      TextView factorMain = ViewBindings.findChildViewById(rootView, id);
      if (factorMain == null) {
        break missingId;
      }

      id = R.id.factorSub;
      TextView factorSub = ViewBindings.findChildViewById(rootView, id);
      if (factorSub == null) {
        break missingId;
      }

      return new ItemRvRiskFactorBinding((FrameLayout) rootView, factorMain, factorSub);
    }
    // id still holds the failed lookup, so if only factorSub is absent the message names
    // factorSub's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
