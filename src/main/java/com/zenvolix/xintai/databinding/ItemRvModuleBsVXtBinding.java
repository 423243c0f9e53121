/*
 * Binds item_rv_module_bs_v_xt, which has the same vBs chart, risk, time and text IDs as the
 * item_rv_module_bs_v binding, plus a card background image and a third text view. A binding comes
 * from inflate, which inflates the layout and delegates to bind, or from bind on a tree that is
 * already built. bind looks up all seven children and throws before creating the binding if any of
 * them is missing.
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
import com.zenvolix.xintai.view.IndicatorBar;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRvModuleBsVXtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Card background, looked up by vBsCardBgImage; the item_rv_module_bs_v binding has no field for
   * it.
   */
  @NonNull
  public final ShapeableImageView cardBgImage;

  @NonNull
  public final IndicatorBar chart;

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

  public ItemRvModuleBsVXtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cardBgImage, @NonNull IndicatorBar chart, @NonNull TextView risk,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.cardBgImage = cardBgImage;
    this.chart = chart;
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
  public static ItemRvModuleBsVXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching to it is left to the check below.
    View root = inflater.inflate(R.layout.item_rv_module_bs_v_xt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleBsVXtBinding bind(@NonNull View rootView) {
    int id;
    // The block is left either by the return at its end or by a break. Code after it runs only on
    // a break, with id set to the missing view's ID.
    missingId: {
      id = R.id.vBsCardBgImage;
      ShapeableImageView cardBgImage = ViewBindings.findChildViewById(rootView, id);
      if (cardBgImage == null) {
        break missingId;
      }

      id = R.id.vBsChart;
      IndicatorBar chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.vBsRisk;
      TextView risk = ViewBindings.findChildViewById(rootView, id);
      if (risk == null) {
        break missingId;
      }

      id = R.id.vBsText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.vBsText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.vBsText3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.vBsTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ItemRvModuleBsVXtBinding((ConstraintLayout) rootView, cardBgImage, chart, risk,
          text1, text2, text3, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if vBsText3 is absent, the message ends with that ID's resource name as
    // returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
