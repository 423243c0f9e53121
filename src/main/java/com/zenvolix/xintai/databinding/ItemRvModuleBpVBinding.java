/*
 * Ties the pressure card's four texts and its BloodPressureHistogram to typed fields. inflate
 * creates the card and hands its root to bind, which collects the children. text1, text2 and time
 * come from vBpText1, vBpText2 and vBpTime, while vBpRisk and vBpChart match their ids.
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
import com.zenvolix.xintai.view.BloodPressureHistogram;

/**
 * Binds item_rv_module_bp_v, the home blood-pressure card (DataModuleAdapter).
 */
public final class ItemRvModuleBpVBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView vBpRisk;

  @NonNull
  public final BloodPressureHistogram vBpChart;

  public ItemRvModuleBpVBinding(@NonNull LinearLayout rootView, @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView time, @NonNull TextView vBpRisk, @NonNull BloodPressureHistogram vBpChart) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
    this.time = time;
    this.vBpRisk = vBpRisk;
    this.vBpChart = vBpChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is always false here, so the parent only supplies layout params. Attaching
   * happens through addView, which needs parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemRvModuleBpVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_module_bp_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleBpVBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a break out of missingId leaves it naming the first child not
    // found. The children after it are not searched.
    int id;
    missingId: {
      id = R.id.vBpText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.vBpText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.vBpTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.vBpRisk;
      TextView vBpRisk = ViewBindings.findChildViewById(rootView, id);
      if (vBpRisk == null) {
        break missingId;
      }

      id = R.id.vBpChart;
      BloodPressureHistogram vBpChart = ViewBindings.findChildViewById(rootView, id);
      if (vBpChart == null) {
        break missingId;
      }

      // The inflated root must be a LinearLayout; a root of another type throws ClassCastException
      // here, after all five children were found.
      return new ItemRvModuleBpVBinding((LinearLayout) rootView, text1, text2, time, vBpRisk, vBpChart);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
