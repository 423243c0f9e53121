/*
 * Exposes the views of a risk-factor row: a constraint-layout root with a description text, a
 * shapeable icon, a material switch and a title text. inflate builds the row from its layout and
 * passes it to bind. bind finds the four children in order and returns the binding, or throws a
 * NullPointerException naming the first missing id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ItemRvCvdRiskFactorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView riskDescText;

  @NonNull
  public final ShapeableImageView riskFactorIcon;

  @NonNull
  public final SwitchMaterial riskFactorSwitch;

  @NonNull
  public final TextView riskTitleText;

  public ItemRvCvdRiskFactorBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView riskDescText, @NonNull ShapeableImageView riskFactorIcon,
      @NonNull SwitchMaterial riskFactorSwitch, @NonNull TextView riskTitleText) {
    this.rootLayout = rootLayout;
    this.riskDescText = riskDescText;
    this.riskFactorIcon = riskFactorIcon;
    this.riskFactorSwitch = riskFactorSwitch;
    this.riskTitleText = riskTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemRvCvdRiskFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching picks up parent's layout params; attaching is
    // done once by addView below, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_rv_cvd_risk_factor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvCvdRiskFactorBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.riskDesc;
      TextView riskDescText = ViewBindings.findChildViewById(rootView, id);
      if (riskDescText == null) {
        break missingId;
      }

      id = R.id.riskFactorIcon;
      // The generic lookup is cast to ShapeableImageView on assignment, so a view with this id but
      // of a plainer image type throws ClassCastException here rather than being reported as a
      // missing id.
      ShapeableImageView riskFactorIcon = ViewBindings.findChildViewById(rootView, id);
      if (riskFactorIcon == null) {
        break missingId;
      }

      id = R.id.riskFactorSwitch;
      SwitchMaterial riskFactorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (riskFactorSwitch == null) {
        break missingId;
      }

      // riskTitle is looked up last, so if it alone is absent, the message names riskTitle after
      // the three earlier views were found.
      id = R.id.riskTitle;
      TextView riskTitleText = ViewBindings.findChildViewById(rootView, id);
      if (riskTitleText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all four lookups succeed.
      return new ItemRvCvdRiskFactorBinding((ConstraintLayout) rootView, riskDescText,
          riskFactorIcon, riskFactorSwitch, riskTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
