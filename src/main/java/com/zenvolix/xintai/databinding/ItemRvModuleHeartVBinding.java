/*
 * Binds item_rv_module_heart_v to a LineChart and risk, time and two numbered text views under a
 * ConstraintLayout root. inflate produces the tree and passes it to bind, and bind can also be
 * used on an existing tree. It returns a binding only after finding all five children by their
 * vHeart IDs.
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
import com.github.mikephil.charting.charts.LineChart;

public final class ItemRvModuleHeartVBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by vHeartChart, the same ID the item_rv_module_heart_v_xt binding uses for its chart.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView risk;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView time;

  public ItemRvModuleHeartVBinding(@NonNull ConstraintLayout rootView, @NonNull LineChart chart,
      @NonNull TextView risk, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.chart = chart;
    this.risk = risk;
    this.text1 = text1;
    this.text2 = text2;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvModuleHeartVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_module_heart_v, parent, false);
    // Attaching here, rather than inside inflate, keeps root as the layout's own view for bind,
    // since inflating with attach set to true returns parent instead. A null parent fails here
    // when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleHeartVBinding bind(@NonNull View rootView) {
    int id;
    // Chart is checked first, then risk, text1, text2 and time. An earlier missing view is
    // reported even if later ones are also absent.
    missingId: {
      id = R.id.vHeartChart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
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

      id = R.id.vHeartTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ItemRvModuleHeartVBinding((ConstraintLayout) rootView, chart, risk, text1, text2,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name of the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
