/*
 * The item_rv_health_document_risk layout is a single TextView, so bind does no child lookup. The
 * root serves both as getRoot's result and as tvRisk.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvaria.za.R;

public final class ItemRvHealthDocumentRiskBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvRisk;

  public ItemRvHealthDocumentRiskBinding(@NonNull TextView rootView, @NonNull TextView tvRisk) {
    this.rootView = rootView;
    this.tvRisk = tvRisk;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvHealthDocumentRiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_health_document_risk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvHealthDocumentRiskBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    TextView tvRisk = (TextView) rootView;

    // The same view is passed twice, so tvRisk and rootView refer to one object.
    return new ItemRvHealthDocumentRiskBinding(tvRisk, tvRisk);
  }
}
