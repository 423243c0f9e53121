/*
 * Wraps one inflated item_rv_module_brilevio_h layout so callers reach its background image,
 * Spo2Histogram chart, icon and five text views through typed fields. inflate builds the view tree
 * and hands it to bind. bind looks up each child by id in a fixed order and only then constructs
 * the binding. The constructor itself does no checking. Once built, the binding holds no state
 * besides these final references.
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
import com.zenvolix.xintai.view.Spo2Histogram;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of item_rv_module_brilevio_h. All eight child views are required; any absent one
 * makes bind throw instead of returning a partial binding.
 */
public final class ItemRvModuleBrilevioHBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bound from hBrilevioCardBgImage; each other field comes from the hBrilevio id with the
   * matching suffix, such as chart from hBrilevioChart.
   */
  @NonNull
  public final ShapeableImageView backgroundImage;

  @NonNull
  public final Spo2Histogram chart;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView risk;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView time;

  public ItemRvModuleBrilevioHBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ShapeableImageView backgroundImage, @NonNull Spo2Histogram chart,
      @NonNull ImageView icon, @NonNull TextView risk, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView time) {
    this.rootLayout = rootLayout;
    this.backgroundImage = backgroundImage;
    this.chart = chart;
    this.icon = icon;
    this.risk = risk;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the view that was passed to bind, so getRoot returns the inflated item itself.
    return rootLayout;
  }

  @NonNull
  public static ItemRvModuleBrilevioHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout params. Attaching is
    // done by the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_module_brilevio_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleBrilevioHBinding bind(@NonNull View rootView) {
    // id always holds the lookup tried last, so after a break it names the first view that is
    // missing in the order below.
    int id;
    missingId: {
      id = R.id.hBrilevioCardBgImage;
      ShapeableImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.hBrilevioChart;
      Spo2Histogram chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.hBrilevioIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.hBrilevioRisk;
      TextView risk = ViewBindings.findChildViewById(rootView, id);
      if (risk == null) {
        break missingId;
      }

      id = R.id.hBrilevioText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.hBrilevioText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.hBrilevioText3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.hBrilevioTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed; a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new ItemRvModuleBrilevioHBinding((ConstraintLayout) rootView, backgroundImage, chart, icon,
          risk, text1, text2, text3, time);
    }
    // Resolves the numeric id to its full resource name, ending for example in id/hBrilevioChart,
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
