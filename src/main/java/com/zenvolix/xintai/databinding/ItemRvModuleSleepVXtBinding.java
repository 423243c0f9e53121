/*
 * Binds an item_rv_module_sleep_v_xt layout: two placeholder images, a background image, a
 * NewSleepBar chart and five text views. inflate creates the tree and calls bind. bind walks the
 * ids in a fixed order and builds the binding only when all nine children exist. Apart from those
 * final references, the binding keeps no state.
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
import com.zenvolix.xintai.view.NewSleepBar;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRvModuleSleepVXtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bound from vLittleSleepPlaceholder. It is distinct from sleepPlaceholder, which comes from
   * vSleepPlaceholder.
   */
  @NonNull
  public final ImageView placeholder;

  /**
   * Bound from vSleepCardBgImage; sleepChart comes from vSleepChart.
   */
  @NonNull
  public final ShapeableImageView backgroundImage;

  @NonNull
  public final NewSleepBar sleepChart;

  @NonNull
  public final ImageView sleepPlaceholder;

  /**
   * risk, text1, text2, text3 and time come from vSleepRisk, vSleepText1, vSleepText2, vSleepText3
   * and vSleepTime. These are the same id names the sleep_v binding looks up in its own layout.
   */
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

  public ItemRvModuleSleepVXtBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView placeholder, @NonNull ShapeableImageView backgroundImage,
      @NonNull NewSleepBar sleepChart, @NonNull ImageView sleepPlaceholder,
      @NonNull TextView risk, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView time) {
    this.rootLayout = rootLayout;
    this.placeholder = placeholder;
    this.backgroundImage = backgroundImage;
    this.sleepChart = sleepChart;
    this.sleepPlaceholder = sleepPlaceholder;
    this.risk = risk;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemRvModuleSleepVXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. When attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_rv_module_sleep_v_xt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleSleepVXtBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the first absent id. If none of the
    // nine views is present, vLittleSleepPlaceholder is reported.
    int id;
    missingId: {
      id = R.id.vLittleSleepPlaceholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.vSleepCardBgImage;
      ShapeableImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.vSleepChart;
      NewSleepBar sleepChart = ViewBindings.findChildViewById(rootView, id);
      if (sleepChart == null) {
        break missingId;
      }

      id = R.id.vSleepPlaceholder;
      ImageView sleepPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (sleepPlaceholder == null) {
        break missingId;
      }

      id = R.id.vSleepRisk;
      TextView risk = ViewBindings.findChildViewById(rootView, id);
      if (risk == null) {
        break missingId;
      }

      id = R.id.vSleepText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.vSleepText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.vSleepText3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.vSleepTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is reached only once all nine children are found.
      return new ItemRvModuleSleepVXtBinding((ConstraintLayout) rootView, placeholder,
          backgroundImage, sleepChart, sleepPlaceholder, risk, text1, text2, text3, time);
    }
    // Resolves id to its resource name for the exception, for example one ending in
    // id/vSleepChart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
