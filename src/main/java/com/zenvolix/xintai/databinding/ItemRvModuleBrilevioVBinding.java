/*
 * Wraps one item_rv_module_brilevio_v layout, exposing its Spo2Histogram chart and four text
 * views. inflate creates the tree and passes it to bind. bind resolves the vBrilevio ids one by
 * one and constructs the binding only when every lookup returns a view. The fields are then fixed
 * for the life of the binding.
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
import com.zenvolix.xintai.view.Spo2Histogram;

/**
 * Holds the views of item_rv_module_brilevio_v: a chart and four text views under a ConstraintLayout
 * root, all required.
 */
public final class ItemRvModuleBrilevioVBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found under vBrilevioChart. risk, text1, text2 and time come from vBrilevioRisk,
   * vBrilevioText1, vBrilevioText2 and vBrilevioTime.
   */
  @NonNull
  public final Spo2Histogram chart;

  @NonNull
  public final TextView risk;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView time;

  public ItemRvModuleBrilevioVBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Spo2Histogram chart, @NonNull TextView risk, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView time) {
    this.rootLayout = rootLayout;
    this.chart = chart;
    this.risk = risk;
    this.text1 = text1;
    this.text2 = text2;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemRvModuleBrilevioVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; when attachToParent is true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.item_rv_module_brilevio_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleBrilevioVBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. If chart and time were both absent, only vBrilevioChart is
    // reported, because it is tried first.
    int id;
    missingId: {
      id = R.id.vBrilevioChart;
      Spo2Histogram chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.vBrilevioRisk;
      TextView risk = ViewBindings.findChildViewById(rootView, id);
      if (risk == null) {
        break missingId;
      }

      id = R.id.vBrilevioText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.vBrilevioText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.vBrilevioTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView is cast only at this point, after all five children have been found.
      return new ItemRvModuleBrilevioVBinding((ConstraintLayout) rootView, chart, risk, text1, text2,
          time);
    }
    // getResourceName turns the int id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
