/*
 * Wraps an inflated summary card and exposes its uaRecordTime, uaValue and uaValueLabel text views
 * and its uaValueLayout container. bind finds each child by ID in a fixed order, then builds the
 * binding with the root cast to LinearLayout, which getRoot returns.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ViewUaSummaryCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView uaRecordTime;

  @NonNull
  public final TextView uaValue;

  @NonNull
  public final TextView uaValueLabel;

  @NonNull
  public final FrameLayout uaValueLayout;

  public ViewUaSummaryCardBinding(@NonNull LinearLayout rootView, @NonNull TextView uaRecordTime,
      @NonNull TextView uaValue, @NonNull TextView uaValueLabel, @NonNull FrameLayout uaValueLayout) {
    this.rootView = rootView;
    this.uaRecordTime = uaRecordTime;
    this.uaValue = uaValue;
    this.uaValueLabel = uaValueLabel;
    this.uaValueLayout = uaValueLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUaSummaryCardBinding bind(@NonNull View rootView) {
    // Holds the ID being tried, so after a break it names exactly the child that was not found.
    int id;
    missingId: {
      id = R.id.uaRecordTime;
      // The variable's type fixes the cast, so a child with this ID but another view class throws
      // ClassCastException instead of giving null.
      TextView uaRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (uaRecordTime == null) {
        break missingId;
      }

      id = R.id.uaValue;
      TextView uaValue = ViewBindings.findChildViewById(rootView, id);
      if (uaValue == null) {
        break missingId;
      }

      id = R.id.uaValueLabel;
      TextView uaValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (uaValueLabel == null) {
        break missingId;
      }

      id = R.id.uaValueLayout;
      FrameLayout uaValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (uaValueLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ViewUaSummaryCardBinding((LinearLayout) rootView, uaRecordTime, uaValue, uaValueLabel,
          uaValueLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
