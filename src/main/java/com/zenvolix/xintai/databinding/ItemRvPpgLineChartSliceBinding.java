/*
 * Binds the item_rv_ppg_line_chart_slice layout, a LinearLayout holding a title TextView and a
 * LineChart, into typed fields. inflate creates the tree, attaches it only on request, and hands
 * it to bind. bind looks up both children in order and throws on the first one that is missing.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ItemRvPpgLineChartSliceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView ppgChartSliceTitle;

  @NonNull
  public final LineChart ppgSliceLineChart;

  public ItemRvPpgLineChartSliceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ppgChartSliceTitle, @NonNull LineChart ppgSliceLineChart) {
    this.rootView = rootView;
    this.ppgChartSliceTitle = ppgChartSliceTitle;
    this.ppgSliceLineChart = ppgSliceLineChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvPpgLineChartSliceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false supplies layout params only; a null parent is fine
    // unless attachToParent is true, because addView would then throw.
    View root = inflater.inflate(R.layout.item_rv_ppg_line_chart_slice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvPpgLineChartSliceBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // If ppgChartSliceTitle is absent, id keeps its value and ppgSliceLineChart is never searched,
    // so the message names the title.
    missingId: {
      id = R.id.ppgChartSliceTitle;
      TextView ppgChartSliceTitle = ViewBindings.findChildViewById(rootView, id);
      if (ppgChartSliceTitle == null) {
        break missingId;
      }

      id = R.id.ppgSliceLineChart;
      LineChart ppgSliceLineChart = ViewBindings.findChildViewById(rootView, id);
      if (ppgSliceLineChart == null) {
        break missingId;
      }

      // Reached only with both children found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ItemRvPpgLineChartSliceBinding((LinearLayout) rootView, ppgChartSliceTitle,
          ppgSliceLineChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
