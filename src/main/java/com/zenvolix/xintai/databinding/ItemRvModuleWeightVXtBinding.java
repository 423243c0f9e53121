/*
 * Binds the item_rv_module_weight_v_xt layout into typed references. It is the weight_v set plus a
 * background image and a third text line, so it needs eight children. inflate creates the tree,
 * attaches it only on request, and then calls bind. bind checks the children in a fixed order,
 * stops at the first absent one, and otherwise passes all of them and the root, cast to
 * ConstraintLayout, to the constructor.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRvModuleWeightVXtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final ShapeableImageView vWeightCardBgImage;

  @NonNull
  public final LineChart vWeightChart;

  @NonNull
  public final TextView vWeightRisk;

  @NonNull
  public final TextView vWeightText1;

  @NonNull
  public final TextView vWeightText2;

  @NonNull
  public final TextView vWeightText3;

  @NonNull
  public final TextView vWeightTime;

  public ItemRvModuleWeightVXtBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier1, @NonNull ShapeableImageView vWeightCardBgImage,
      @NonNull LineChart vWeightChart, @NonNull TextView vWeightRisk,
      @NonNull TextView vWeightText1, @NonNull TextView vWeightText2,
      @NonNull TextView vWeightText3, @NonNull TextView vWeightTime) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.vWeightCardBgImage = vWeightCardBgImage;
    this.vWeightChart = vWeightChart;
    this.vWeightRisk = vWeightRisk;
    this.vWeightText1 = vWeightText1;
    this.vWeightText2 = vWeightText2;
    this.vWeightText3 = vWeightText3;
    this.vWeightTime = vWeightTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvModuleWeightVXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach set to false lets the root get layout params from parent while
    // the attach itself is done below.
    View root = inflater.inflate(R.layout.item_rv_module_weight_v_xt, parent, false);
    // When this is true, parent must be non-null; otherwise addView throws before any binding
    // happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleWeightVXtBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // id is overwritten before every search, so on a break it names the first missing view in this
    // sequence; with barrier_1 and vWeightCardBgImage both absent, only barrier_1 is reported.
    missingId: {
      id = R.id.barrier_1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      // Like the other children, the background image is mandatory; a layout without it fails with
      // this id even when the chart and texts exist.
      id = R.id.vWeightCardBgImage;
      ShapeableImageView vWeightCardBgImage = ViewBindings.findChildViewById(rootView, id);
      if (vWeightCardBgImage == null) {
        break missingId;
      }

      id = R.id.vWeightChart;
      LineChart vWeightChart = ViewBindings.findChildViewById(rootView, id);
      if (vWeightChart == null) {
        break missingId;
      }

      id = R.id.vWeightRisk;
      TextView vWeightRisk = ViewBindings.findChildViewById(rootView, id);
      if (vWeightRisk == null) {
        break missingId;
      }

      id = R.id.vWeightText1;
      TextView vWeightText1 = ViewBindings.findChildViewById(rootView, id);
      if (vWeightText1 == null) {
        break missingId;
      }

      id = R.id.vWeightText2;
      TextView vWeightText2 = ViewBindings.findChildViewById(rootView, id);
      if (vWeightText2 == null) {
        break missingId;
      }

      id = R.id.vWeightText3;
      TextView vWeightText3 = ViewBindings.findChildViewById(rootView, id);
      if (vWeightText3 == null) {
        break missingId;
      }

      id = R.id.vWeightTime;
      TextView vWeightTime = ViewBindings.findChildViewById(rootView, id);
      if (vWeightTime == null) {
        break missingId;
      }

      // All eight references are non-null here; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemRvModuleWeightVXtBinding((ConstraintLayout) rootView, barrier1,
          vWeightCardBgImage, vWeightChart, vWeightRisk, vWeightText1, vWeightText2, vWeightText3,
          vWeightTime);
    }
    // The int id is converted to its package:id/name text so the exception message points at the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
