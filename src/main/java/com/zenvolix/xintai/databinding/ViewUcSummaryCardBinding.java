package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

/**
 * Holds the card's LinearLayout root and four required children, all final and fixed at
 * construction.
 */
public final class ViewUcSummaryCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView recordTime;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueLabel;

  @NonNull
  public final FrameLayout valueLayout;

  public ViewUcSummaryCardBinding(@NonNull LinearLayout rootView, @NonNull TextView recordTime,
      @NonNull TextView value, @NonNull TextView valueLabel, @NonNull FrameLayout valueLayout) {
    this.rootView = rootView;
    this.recordTime = recordTime;
    this.value = value;
    this.valueLabel = valueLabel;
    this.valueLayout = valueLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUcSummaryCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ucRecordTime;
      TextView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.ucValue;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.ucValueLabel;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = R.id.ucValueLayout;
      FrameLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, once every child lookup
      // has passed.
      return new ViewUcSummaryCardBinding((LinearLayout) rootView, recordTime, value, valueLabel,
          valueLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
