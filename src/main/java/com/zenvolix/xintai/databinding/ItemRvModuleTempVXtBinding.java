/*
 * Binds the item_rv_module_temp_v_xt layout into one object of typed view references; compared
 * with the temp_v binding, it also requires a background image and a third text line. Callers
 * either call inflate, which creates the tree and then calls bind, or call bind directly on an
 * existing root. bind checks seven children in a set order and either builds the instance or
 * throws naming the first absent id.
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
import com.zenvolix.xintai.view.IndicatorBar;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRvModuleTempVXtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView vTempCardBgImage;

  @NonNull
  public final IndicatorBar vTempChart;

  @NonNull
  public final TextView vTempRisk;

  @NonNull
  public final TextView vTempText1;

  @NonNull
  public final TextView vTempText2;

  @NonNull
  public final TextView vTempText3;

  @NonNull
  public final TextView vTempTime;

  public ItemRvModuleTempVXtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView vTempCardBgImage, @NonNull IndicatorBar vTempChart,
      @NonNull TextView vTempRisk, @NonNull TextView vTempText1, @NonNull TextView vTempText2,
      @NonNull TextView vTempText3, @NonNull TextView vTempTime) {
    this.rootView = rootView;
    this.vTempCardBgImage = vTempCardBgImage;
    this.vTempChart = vTempChart;
    this.vTempRisk = vTempRisk;
    this.vTempText1 = vTempText1;
    this.vTempText2 = vTempText2;
    this.vTempText3 = vTempText3;
    this.vTempTime = vTempTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvModuleTempVXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false gives the root layout params from parent without adding
    // it to parent yet.
    View root = inflater.inflate(R.layout.item_rv_module_temp_v_xt, parent, false);
    // A true flag with a null parent throws here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleTempVXtBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Because vTempCardBgImage is searched first, a root lacking both the image and the chart
    // reports only vTempCardBgImage.
    missingId: {
      id = R.id.vTempCardBgImage;
      ShapeableImageView vTempCardBgImage = ViewBindings.findChildViewById(rootView, id);
      if (vTempCardBgImage == null) {
        break missingId;
      }

      id = R.id.vTempChart;
      IndicatorBar vTempChart = ViewBindings.findChildViewById(rootView, id);
      if (vTempChart == null) {
        break missingId;
      }

      id = R.id.vTempRisk;
      TextView vTempRisk = ViewBindings.findChildViewById(rootView, id);
      if (vTempRisk == null) {
        break missingId;
      }

      id = R.id.vTempText1;
      TextView vTempText1 = ViewBindings.findChildViewById(rootView, id);
      if (vTempText1 == null) {
        break missingId;
      }

      id = R.id.vTempText2;
      TextView vTempText2 = ViewBindings.findChildViewById(rootView, id);
      if (vTempText2 == null) {
        break missingId;
      }

      id = R.id.vTempText3;
      TextView vTempText3 = ViewBindings.findChildViewById(rootView, id);
      if (vTempText3 == null) {
        break missingId;
      }

      id = R.id.vTempTime;
      TextView vTempTime = ViewBindings.findChildViewById(rootView, id);
      if (vTempTime == null) {
        break missingId;
      }

      // All seven references are non-null at this point; a root that is not a ConstraintLayout
      // fails the cast with ClassCastException instead.
      return new ItemRvModuleTempVXtBinding((ConstraintLayout) rootView, vTempCardBgImage,
          vTempChart, vTempRisk, vTempText1, vTempText2, vTempText3, vTempTime);
    }
    // The failed id is turned into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
