/*
 * Binds item_rv_module_heart_v_xt to ten typed references: the ConstraintLayout root, a Barrier, a
 * card background image, a LineChart, a FrameLayout, and risk, time and three numbered text views.
 * It shares the vHeart chart, risk, text and time IDs with the item_rv_module_heart_v binding and
 * adds more views. inflate builds the tree and defers to bind. bind requires all nine children,
 * including the Barrier, and throws naming the first one that is missing.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ItemRvModuleHeartVXtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper rather than a drawn view, held like the others. It is found by
   * barrier_1, the one ID here without the vHeart prefix.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ShapeableImageView cardBgImage;

  @NonNull
  public final LineChart chart;

  /**
   * A FrameLayout container found by vHeartChartXLabel; its children are not bound here.
   */
  @NonNull
  public final FrameLayout chartXLabel;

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

  public ItemRvModuleHeartVXtBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ShapeableImageView cardBgImage,
      @NonNull LineChart chart, @NonNull FrameLayout chartXLabel, @NonNull TextView risk,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cardBgImage = cardBgImage;
    this.chart = chart;
    this.chartXLabel = chartXLabel;
    this.risk = risk;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvModuleHeartVXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the inflated root rather than
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.item_rv_module_heart_v_xt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleHeartVXtBinding bind(@NonNull View rootView) {
    int id;
    // The Barrier is looked up first, so a layout missing both barrier_1 and vHeartChart reports
    // barrier_1.
    missingId: {
      id = R.id.barrier_1;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.vHeartCardBgImage;
      ShapeableImageView cardBgImage = ViewBindings.findChildViewById(rootView, id);
      if (cardBgImage == null) {
        break missingId;
      }

      id = R.id.vHeartChart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.vHeartChartXLabel;
      // Typed as FrameLayout; if the view under this ID were of another type, the generic lookup
      // would fail with ClassCastException on assignment.
      FrameLayout chartXLabel = ViewBindings.findChildViewById(rootView, id);
      if (chartXLabel == null) {
        break missingId;
      }

      id = R.id.vHeartRisk;
      TextView risk = ViewBindings.findChildViewById(rootView, id);
      if (risk == null) {
        break missingId;
      }

      id = R.id.vHeartText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.vHeartText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.vHeartText3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.vHeartTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Arguments follow the constructor's order: root, barrier, card image, chart, label
      // container, then risk, the three texts and time.
      return new ItemRvModuleHeartVXtBinding((ConstraintLayout) rootView, barrier, cardBgImage,
          chart, chartXLabel, risk, text1, text2, text3, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after the block is left by a break, with id naming the first missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
