/*
 * Binds a recommended-device row: a ConstraintLayout root with a plain View, an ImageView and four
 * TextViews, two of them prices. inflate builds the row from its layout and delegates to bind.
 * bind resolves the six children by ID in field order and builds the binding only when all are
 * present; otherwise it throws NullPointerException with the first missing ID's resource name.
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

public final class ItemRvRecommendDeviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts whatever view class the layout uses for this ID.
   */
  @NonNull
  public final View deleteLine;

  @NonNull
  public final ImageView recommendDeviceCover;

  @NonNull
  public final TextView recommendFakePrice;

  @NonNull
  public final TextView recommendRealPrice;

  @NonNull
  public final TextView recommendSubTitle;

  @NonNull
  public final TextView recommendTitle;

  /**
   * Four parameters are TextViews, so the call in bind must keep this exact order. A swap still
   * compiles but wires the wrong text fields.
   */
  public ItemRvRecommendDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View deleteLine, @NonNull ImageView recommendDeviceCover,
      @NonNull TextView recommendFakePrice, @NonNull TextView recommendRealPrice,
      @NonNull TextView recommendSubTitle, @NonNull TextView recommendTitle) {
    this.rootView = rootView;
    this.deleteLine = deleteLine;
    this.recommendDeviceCover = recommendDeviceCover;
    this.recommendFakePrice = recommendFakePrice;
    this.recommendRealPrice = recommendRealPrice;
    this.recommendSubTitle = recommendSubTitle;
    this.recommendTitle = recommendTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvRecommendDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes inflate return the row for bind. A true attachToParent then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_recommend_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvRecommendDeviceBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    // If deleteLine and recommendDeviceCover are found but recommendFakePrice is not, id holds
    // recommendFakePrice when the block exits. The message then names it, and the last three
    // lookups are skipped.
    missingId: {
      id = R.id.deleteLine;
      View deleteLine = ViewBindings.findChildViewById(rootView, id);
      if (deleteLine == null) {
        break missingId;
      }

      id = R.id.recommendDeviceCover;
      ImageView recommendDeviceCover = ViewBindings.findChildViewById(rootView, id);
      if (recommendDeviceCover == null) {
        break missingId;
      }

      id = R.id.recommendFakePrice;
      TextView recommendFakePrice = ViewBindings.findChildViewById(rootView, id);
      if (recommendFakePrice == null) {
        break missingId;
      }

      id = R.id.recommendRealPrice;
      TextView recommendRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (recommendRealPrice == null) {
        break missingId;
      }

      id = R.id.recommendSubTitle;
      TextView recommendSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendSubTitle == null) {
        break missingId;
      }

      id = R.id.recommendTitle;
      TextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemRvRecommendDeviceBinding((ConstraintLayout) rootView, deleteLine,
          recommendDeviceCover, recommendFakePrice, recommendRealPrice, recommendSubTitle,
          recommendTitle);
    }
    // The message uses the full resource name in package:type/entry form rather than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
