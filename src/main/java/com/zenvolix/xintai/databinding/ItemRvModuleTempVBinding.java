/*
 * Binds the item_rv_module_temp_v layout, which has a chart, a risk label, two texts and a time
 * label but no background image or icon, into one object of typed references. inflate creates the
 * tree without attaching it, adds it to parent only on request, then calls bind. bind resolves the
 * five children in a fixed order and stops at the first one that is missing.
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

public final class ItemRvModuleTempVBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IndicatorBar vTempChart;

  @NonNull
  public final TextView vTempRisk;

  @NonNull
  public final TextView vTempText1;

  @NonNull
  public final TextView vTempText2;

  @NonNull
  public final TextView vTempTime;

  public ItemRvModuleTempVBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorBar vTempChart, @NonNull TextView vTempRisk, @NonNull TextView vTempText1,
      @NonNull TextView vTempText2, @NonNull TextView vTempTime) {
    this.rootView = rootView;
    this.vTempChart = vTempChart;
    this.vTempRisk = vTempRisk;
    this.vTempText1 = vTempText1;
    this.vTempText2 = vTempText2;
    this.vTempTime = vTempTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvModuleTempVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params for the root; the attach happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_module_temp_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleTempVBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Breaking out leaves id at the failed lookup: if vTempRisk is absent, vTempChart was already
    // found and id holds R.id.vTempRisk.
    missingId: {
      id = R.id.vTempChart;
      IndicatorBar vTempChart = ViewBindings.findChildViewById(rootView, id);
      if (vTempChart == null) {
        break missingId;
      }

      id = R.id.vTempRisk;
      TextView vTempRisk = ViewBindings.findChildViewById(rootView, id);
      if (vTempRisk == null) {
        break missingId;
      }

      id = R.id.vTempText1;
      TextView vTempText1 = ViewBindings.findChildViewById(rootView, id);
      if (vTempText1 == null) {
        break missingId;
      }

      id = R.id.vTempText2;
      TextView vTempText2 = ViewBindings.findChildViewById(rootView, id);
      if (vTempText2 == null) {
        break missingId;
      }

      id = R.id.vTempTime;
      TextView vTempTime = ViewBindings.findChildViewById(rootView, id);
      if (vTempTime == null) {
        break missingId;
      }

      // Runs only after all five lookups returned non-null; the root must be a ConstraintLayout or
      // the cast throws.
      return new ItemRvModuleTempVBinding((ConstraintLayout) rootView, vTempChart, vTempRisk,
          vTempText1, vTempText2, vTempTime);
    }
    // The resource name, not the raw int, goes into the NullPointerException message so the
    // failing entry can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
