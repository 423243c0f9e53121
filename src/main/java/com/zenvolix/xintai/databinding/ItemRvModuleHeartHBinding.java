/*
 * Binds item_rv_module_heart_h to typed references: a card background image, a LineChart, an
 * ImageView icon, and risk, time and three numbered text views. inflate builds the tree, attaches
 * it to parent if asked, and forwards it to bind; bind can also be called on an existing tree.
 * bind resolves all eight children by their hHeart IDs in a fixed order and creates the binding
 * only when every one is present.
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
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRvModuleHeartHBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cardBgImage;

  /**
   * A LineChart from the MPAndroidChart library, found by hHeartChart, where the bs bindings hold
   * an IndicatorBar instead.
   */
  @NonNull
  public final LineChart chart;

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

  public ItemRvModuleHeartHBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cardBgImage, @NonNull LineChart chart, @NonNull ImageView icon,
      @NonNull TextView risk, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView time) {
    this.rootView = rootView;
    this.cardBgImage = cardBgImage;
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
    return rootView;
  }

  @NonNull
  public static ItemRvModuleHeartHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives root layout params from parent while
    // leaving it detached until the check below.
    View root = inflater.inflate(R.layout.item_rv_module_heart_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleHeartHBinding bind(@NonNull View rootView) {
    int id;
    // On any break, id holds the resource ID of the lookup that returned null, and the code after
    // the block turns it into a name.
    missingId: {
      id = R.id.hHeartCardBgImage;
      ShapeableImageView cardBgImage = ViewBindings.findChildViewById(rootView, id);
      if (cardBgImage == null) {
        break missingId;
      }

      id = R.id.hHeartChart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.hHeartIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.hHeartRisk;
      TextView risk = ViewBindings.findChildViewById(rootView, id);
      if (risk == null) {
        break missingId;
      }

      id = R.id.hHeartText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.hHeartText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.hHeartText3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.hHeartTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast requires a ConstraintLayout.
      return new ItemRvModuleHeartHBinding((ConstraintLayout) rootView, cardBgImage, chart, icon,
          risk, text1, text2, text3, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers that handle a missing view must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
