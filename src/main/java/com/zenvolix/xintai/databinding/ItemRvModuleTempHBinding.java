/*
 * Gives typed access to the views of the item_rv_module_temp_h layout. inflate builds the layout
 * tree and passes it to bind, which looks up eight required children by id and hands them, with
 * the root cast to ConstraintLayout, to the constructor. The finished object only holds
 * references, so reading a field never searches the tree again. Calling bind on an already
 * inflated view skips inflation but yields the same set of fields.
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
import com.zenvolix.xintai.view.IndicatorBar;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRvModuleTempHBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView hTempCardBgImage;

  @NonNull
  public final IndicatorBar hTempChart;

  @NonNull
  public final ImageView hTempIcon;

  @NonNull
  public final TextView hTempRisk;

  @NonNull
  public final TextView hTempText1;

  @NonNull
  public final TextView hTempText2;

  @NonNull
  public final TextView hTempText3;

  @NonNull
  public final TextView hTempTime;

  public ItemRvModuleTempHBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView hTempCardBgImage, @NonNull IndicatorBar hTempChart,
      @NonNull ImageView hTempIcon, @NonNull TextView hTempRisk, @NonNull TextView hTempText1,
      @NonNull TextView hTempText2, @NonNull TextView hTempText3, @NonNull TextView hTempTime) {
    this.rootView = rootView;
    this.hTempCardBgImage = hTempCardBgImage;
    this.hTempChart = hTempChart;
    this.hTempIcon = hTempIcon;
    this.hTempRisk = hTempRisk;
    this.hTempText1 = hTempText1;
    this.hTempText2 = hTempText2;
    this.hTempText3 = hTempText3;
    this.hTempTime = hTempTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvModuleTempHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the inflater use parent to build layout params
    // for the root; attaching is done as a separate step below.
    View root = inflater.inflate(R.layout.item_rv_module_temp_h, parent, false);
    // When attachToParent is true, parent must not be null or addView throws a
    // NullPointerException; with false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleTempHBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each lookup writes its id before searching, so breaking out leaves id naming the first
    // absent view in this order; for example, if hTempChart is absent, id is R.id.hTempChart and
    // the six later lookups never run.
    missingId: {
      id = R.id.hTempCardBgImage;
      ShapeableImageView hTempCardBgImage = ViewBindings.findChildViewById(rootView, id);
      if (hTempCardBgImage == null) {
        break missingId;
      }

      id = R.id.hTempChart;
      IndicatorBar hTempChart = ViewBindings.findChildViewById(rootView, id);
      if (hTempChart == null) {
        break missingId;
      }

      id = R.id.hTempIcon;
      ImageView hTempIcon = ViewBindings.findChildViewById(rootView, id);
      if (hTempIcon == null) {
        break missingId;
      }

      id = R.id.hTempRisk;
      TextView hTempRisk = ViewBindings.findChildViewById(rootView, id);
      if (hTempRisk == null) {
        break missingId;
      }

      id = R.id.hTempText1;
      TextView hTempText1 = ViewBindings.findChildViewById(rootView, id);
      if (hTempText1 == null) {
        break missingId;
      }

      id = R.id.hTempText2;
      TextView hTempText2 = ViewBindings.findChildViewById(rootView, id);
      if (hTempText2 == null) {
        break missingId;
      }

      id = R.id.hTempText3;
      TextView hTempText3 = ViewBindings.findChildViewById(rootView, id);
      if (hTempText3 == null) {
        break missingId;
      }

      id = R.id.hTempTime;
      TextView hTempTime = ViewBindings.findChildViewById(rootView, id);
      if (hTempTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ItemRvModuleTempHBinding((ConstraintLayout) rootView, hTempCardBgImage, hTempChart,
          hTempIcon, hTempRisk, hTempText1, hTempText2, hTempText3, hTempTime);
    }
    // getResourceName turns the int id into its package:id/name text, so the message names the
    // layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
