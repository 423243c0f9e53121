/*
 * Binds an item_rv_module_sleep_v layout with a NewSleepBar and four text views. bind checks
 * traditionalSleepBar and then the vSleep ids, building the binding only when all five are
 * present. inflate just creates the tree and calls bind.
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
import com.zenvolix.xintai.view.NewSleepBar;

public final class ItemRvModuleSleepVBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Looked up by traditionalSleepBar, not by a vSleep id. The text fields come from vSleepRisk,
   * vSleepText1, vSleepText2 and vSleepTime.
   */
  @NonNull
  public final NewSleepBar sleepBar;

  @NonNull
  public final TextView risk;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView time;

  public ItemRvModuleSleepVBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull NewSleepBar sleepBar, @NonNull TextView risk, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView time) {
    this.rootLayout = rootLayout;
    this.sleepBar = sleepBar;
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
  public static ItemRvModuleSleepVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately means that attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_rv_module_sleep_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleSleepVBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the thrown message names the first missing view in
    // order, starting with traditionalSleepBar.
    int id;
    missingId: {
      id = R.id.traditionalSleepBar;
      NewSleepBar sleepBar = ViewBindings.findChildViewById(rootView, id);
      if (sleepBar == null) {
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

      id = R.id.vSleepTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, and the cast is checked only after every child is
      // found.
      return new ItemRvModuleSleepVBinding((ConstraintLayout) rootView, sleepBar, risk, text1,
          text2, time);
    }
    // The resource name, rather than the int, goes into the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
