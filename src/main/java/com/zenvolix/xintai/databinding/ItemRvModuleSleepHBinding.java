/*
 * Binds an item_rv_module_sleep_h layout: a background image, a SleepBar chart, an icon and five
 * text views under a ConstraintLayout root. inflate produces the tree and delegates to bind. bind
 * resolves the hSleep ids in a fixed order and either returns a complete binding or throws, naming
 * the first id it could not find. No view is optional, so every field is non-null once the binding
 * is constructed.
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
import com.zenvolix.xintai.view.SleepBar;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRvModuleSleepHBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Comes from hSleepCardBgImage. The remaining views map to hSleepChart, hSleepIcon, hSleepRisk,
   * hSleepText1, hSleepText2, hSleepText3 and hSleepTime.
   */
  @NonNull
  public final ShapeableImageView backgroundImage;

  /**
   * This field is a SleepBar, while the sleep_v bindings hold a NewSleepBar, so code that fills
   * both cards must use the matching type.
   */
  @NonNull
  public final SleepBar sleepChart;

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

  public ItemRvModuleSleepHBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ShapeableImageView backgroundImage, @NonNull SleepBar sleepChart,
      @NonNull ImageView icon, @NonNull TextView risk, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView time) {
    this.rootLayout = rootLayout;
    this.backgroundImage = backgroundImage;
    this.sleepChart = sleepChart;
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
    return rootLayout;
  }

  @NonNull
  public static ItemRvModuleSleepHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the addView below, so a null parent is acceptable only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.item_rv_module_sleep_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleSleepHBinding bind(@NonNull View rootView) {
    // Updated before each lookup. If, say, hSleepIcon and hSleepTime are both absent, the break
    // happens at hSleepIcon and that id is the one reported.
    int id;
    missingId: {
      id = R.id.hSleepCardBgImage;
      ShapeableImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.hSleepChart;
      SleepBar sleepChart = ViewBindings.findChildViewById(rootView, id);
      if (sleepChart == null) {
        break missingId;
      }

      id = R.id.hSleepIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.hSleepRisk;
      TextView risk = ViewBindings.findChildViewById(rootView, id);
      if (risk == null) {
        break missingId;
      }

      id = R.id.hSleepText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.hSleepText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.hSleepText3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.hSleepTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens last, after all eight children resolve.
      return new ItemRvModuleSleepHBinding((ConstraintLayout) rootView, backgroundImage, sleepChart,
          icon, risk, text1, text2, text3, time);
    }
    // Turns the int id into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
