/*
 * Binds a summary card with text views avgHr, maxHr and minHr, a measurePieChart pie chart and the
 * card container. bind looks up the four children by ID in a fixed order and stops at the first
 * missing one. The container is not looked up but is the root itself, so cardLayout and rootView
 * are the same LinearLayout that getRoot returns.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.PieChart;

public final class ViewXtPpgCountSummaryCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView avgHr;

  @NonNull
  public final TextView maxHr;

  @NonNull
  public final PieChart measurePieChart;

  @NonNull
  public final TextView minHr;

  @NonNull
  public final LinearLayout cardLayout;

  public ViewXtPpgCountSummaryCardBinding(@NonNull LinearLayout rootView, @NonNull TextView avgHr,
      @NonNull TextView maxHr, @NonNull PieChart measurePieChart, @NonNull TextView minHr,
      @NonNull LinearLayout cardLayout) {
    this.rootView = rootView;
    this.avgHr = avgHr;
    this.maxHr = maxHr;
    this.measurePieChart = measurePieChart;
    this.minHr = minHr;
    this.cardLayout = cardLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewXtPpgCountSummaryCardBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup breaks out it still holds the ID that was not
    // found.
    int id;
    missingId: {
      id = R.id.avgHr;
      TextView avgHr = ViewBindings.findChildViewById(rootView, id);
      if (avgHr == null) {
        break missingId;
      }

      id = R.id.maxHr;
      TextView maxHr = ViewBindings.findChildViewById(rootView, id);
      if (maxHr == null) {
        break missingId;
      }

      id = R.id.measurePieChart;
      // Assigning to PieChart casts the found view, so a child with this ID but another class
      // throws ClassCastException instead of giving null.
      PieChart measurePieChart = ViewBindings.findChildViewById(rootView, id);
      if (measurePieChart == null) {
        break missingId;
      }

      id = R.id.minHr;
      TextView minHr = ViewBindings.findChildViewById(rootView, id);
      if (minHr == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root of another class throws
      // ClassCastException here rather than the missing-view exception.
      LinearLayout cardLayout = (LinearLayout) rootView;
      return new ViewXtPpgCountSummaryCardBinding((LinearLayout) rootView, avgHr, maxHr,
          measurePieChart, minHr, cardLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with avgHr and maxHr found but no measurePieChart, the message names the
    // measurePieChart resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
