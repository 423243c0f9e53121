/*
 * Wraps one inflated measurement-result row so callers reach its ConstraintLayout root and four
 * child views as fields instead of by repeated lookups. Either inflate builds the row from its
 * layout and hands it to bind, or bind wraps a view inflated elsewhere. bind resolves every child
 * by ID and builds the binding, whose fields never change, only when all four are present.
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

public final class ItemRvPpgMeasureResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView data;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final ShapeableImageView resultTip;

  @NonNull
  public final TextView time;

  public ItemRvPpgMeasureResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView data, @NonNull TextView resultText,
      @NonNull ShapeableImageView resultTip, @NonNull TextView time) {
    this.rootView = rootView;
    this.data = data;
    this.resultText = resultText;
    this.resultTip = resultTip;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the returned view is the row itself, which bind needs,
   * rather than the parent. When attachToParent is true, parent must be non-null because it then
   * receives the row through addView.
   */
  @NonNull
  public static ItemRvPpgMeasureResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_ppg_measure_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvPpgMeasureResultBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    // Lookups run in field order, and id always holds the ID being tried, so the first miss exits
    // with that ID. For example, if data exists but resultText does not, the exception names
    // resultText and the later views are never searched.
    missingId: {
      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.resultTip;
      ShapeableImageView resultTip = ViewBindings.findChildViewById(rootView, id);
      if (resultTip == null) {
        break missingId;
      }

      id = androidx.media.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemRvPpgMeasureResultBinding((ConstraintLayout) rootView, data, resultText,
          resultTip, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
