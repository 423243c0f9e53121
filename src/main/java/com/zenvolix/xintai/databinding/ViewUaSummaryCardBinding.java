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
public final class ViewUaSummaryCardBinding implements ViewBinding {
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

  public ViewUaSummaryCardBinding(@NonNull LinearLayout rootView, @NonNull TextView recordTime,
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
  public static ViewUaSummaryCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.uaRecordTime;
      TextView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.uaValue;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.uaValueLabel;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = R.id.uaValueLayout;
      FrameLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. This is checked only after
      // all four children are found.
      return new ViewUaSummaryCardBinding((LinearLayout) rootView, recordTime, value, valueLabel,
          valueLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
