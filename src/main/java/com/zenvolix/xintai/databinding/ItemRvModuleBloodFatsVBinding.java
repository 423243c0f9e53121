/*
 * Ties the lipid card's four texts and its BloodFatsIndicatorBar to typed fields. inflate builds
 * the card and passes its root to bind, which looks each child up by id and throws on the first
 * one absent. Some fields are named differently from their ids: text1 is read from vBfText1 and
 * time from vBfTime. When editing the layout, search by id rather than by field name.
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
import com.zenvolix.xintai.view.BloodFatsIndicatorBar;

/**
 * Binds item_rv_module_blood_fats_v, the home blood-lipid card (DataModuleAdapter).
 */
public final class ItemRvModuleBloodFatsVBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView vBfText2;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView vBfRisk;

  @NonNull
  public final BloodFatsIndicatorBar vBfChart;

  public ItemRvModuleBloodFatsVBinding(@NonNull LinearLayout rootView, @NonNull TextView text1, @NonNull TextView vBfText2, @NonNull TextView time, @NonNull TextView vBfRisk, @NonNull BloodFatsIndicatorBar vBfChart) {
    this.rootView = rootView;
    this.text1 = text1;
    this.vBfText2 = vBfText2;
    this.time = time;
    this.vBfRisk = vBfRisk;
    this.vBfChart = vBfChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view is inflated with attachToRoot false, so the parent only lends its layout params.
   * addView then attaches it, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ItemRvModuleBloodFatsVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_module_blood_fats_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleBloodFatsVBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way. After a break out of the block, it is the id of the
    // first missing view, and that view's resource name goes into the exception. Later lookups are
    // skipped.
    int id;
    missingId: {
      id = R.id.vBfText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.vBfText2;
      TextView vBfText2 = ViewBindings.findChildViewById(rootView, id);
      if (vBfText2 == null) {
        break missingId;
      }

      id = R.id.vBfTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.vBfRisk;
      TextView vBfRisk = ViewBindings.findChildViewById(rootView, id);
      if (vBfRisk == null) {
        break missingId;
      }

      id = R.id.vBfChart;
      BloodFatsIndicatorBar vBfChart = ViewBindings.findChildViewById(rootView, id);
      if (vBfChart == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException instead of the
      // missing-view error.
      return new ItemRvModuleBloodFatsVBinding((LinearLayout) rootView, text1, vBfText2, time, vBfRisk, vBfChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
